// Stub (host pull-to-refresh widgets): the footer row of a load-more list; it shows the footer
// state of the PullToRefreshLoadMoreRecyclerView it lies in.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.TextView;

public class JDLoadingMoreLayout extends TextView {

    public JDLoadingMoreLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof PullToRefreshLoadMoreRecyclerView) {
                show(((PullToRefreshLoadMoreRecyclerView) parent).getFooter());
                return;
            }
        }
    }

    void show(PullToRefreshLoadMoreRecyclerView.Footer footer) {
        setVisibility(footer == PullToRefreshLoadMoreRecyclerView.Footer.END_INVISIBLE ? GONE : VISIBLE);
        switch (footer) {
            case LOADING:
                setText("Loading…");
                break;
            case FAILED:
                setText("Loading failed, scroll to retry");
                break;
            case END:
                setText("No more coupons");
                break;
            default:
                setText("");
                break;
        }
    }
}
