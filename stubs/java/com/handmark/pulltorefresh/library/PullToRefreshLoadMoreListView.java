// Stub (host pull-to-refresh widgets): a ListView made in code, with a JDLoadingMoreLayout as its
// footer. Showing its last row asks the LoadMoreListener for more unless the footer state says the
// end is reached. Like the host's, the list holds one header row from the start (an empty one
// here), and setting the adapter it already has keeps the scroll position.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView.Footer;

public class PullToRefreshLoadMoreListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private final JDLoadingMoreLayout footerView;
    private Footer footer = Footer.RESET;
    private boolean loading;
    private LoadMoreListener loadMoreListener;
    private AbsListView.OnScrollListener scrollListener;
    private ListAdapter adapter;

    public PullToRefreshLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new JDLoadingMoreLayout(context);
        getRefreshableView().addHeaderView(new View(context), null, false);
        getRefreshableView().addFooterView(footerView, null, false);
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        if (adapter != this.adapter) {
            this.adapter = adapter;
            getRefreshableView().setAdapter(adapter);
        }
    }

    /** Gets the list's scroll events too. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /** Called on each scroll and layout; the footer row is the last of totalItemCount. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (loading || loadMoreListener == null || footer == Footer.END || footer == Footer.END_INVISIBLE
                || totalItemCount - getRefreshableView().getHeaderViewsCount() < 2 || firstVisibleItem + visibleItemCount < totalItemCount) {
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
