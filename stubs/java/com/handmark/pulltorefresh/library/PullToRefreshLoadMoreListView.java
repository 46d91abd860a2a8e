// Stub (host pull-to-refresh widgets): a ListView made in code, with a JDLoadingMoreLayout as its
// footer. Showing its last row asks the LoadMoreListener for more unless the footer state says the
// end is reached.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView.Footer;

public class PullToRefreshLoadMoreListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private final JDLoadingMoreLayout footerView;
    private Footer footer = Footer.RESET;
    private boolean loading;
    private LoadMoreListener loadMoreListener;

    public PullToRefreshLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new JDLoadingMoreLayout(context);
        getRefreshableView().addFooterView(footerView, null, false);
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** Called on each scroll and layout; the footer row is the last of totalItemCount. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading || loadMoreListener == null || footer == Footer.END || footer == Footer.END_INVISIBLE
                || totalItemCount < 2 || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        loadMoreListener.loadMore();
        // Set after the call, as in PullToRefreshLoadMoreRecyclerView.
        loading = true;
    }

    public void setLoadingMoreSucceed() {
        setFooter(Footer.LOADING);
    }

    public void setReachEndInvisible() {
        setFooter(Footer.END_INVISIBLE);
    }

    private void setFooter(Footer state) {
        footer = state;
        loading = false;
        footerView.show(state);
    }
}
