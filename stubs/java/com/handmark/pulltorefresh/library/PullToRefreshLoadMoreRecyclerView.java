// Stub (host pull-to-refresh widgets): a RecyclerView made in code. Scrolling down to its last row
// asks the LoadMoreListener for more unless the footer state says the end is reached or a request
// is on its way (until a footer state is set or the list's row count changes); the
// JDLoadingMoreLayout rows of the list show the footer state the callers set.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PullToRefreshLoadMoreRecyclerView extends PullToRefreshBase<RecyclerView> {

    enum Footer {
        RESET, LOADING, FAILED, END, END_INVISIBLE
    }

    private Footer footer = Footer.RESET;
    private boolean loading;
    /** The row count when the request on its way was made; a redraw that keeps it ends nothing. */
    private int rowsAtLoad;
    private LoadMoreListener loadMoreListener;
    private RecyclerView.OnScrollListener externalScrollListener;
    /** Ends the loading state: some callers set no footer state after a page that loaded. */
    private final RecyclerView.AdapterDataObserver dataChanged = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            loading &= getRefreshableView().getAdapter().getItemCount() == rowsAtLoad;
        }
    };

    public PullToRefreshLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    loadMoreAtEnd();
                }
            }
        });
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context) {
            @Override
            public void setAdapter(Adapter adapter) {
                if (getAdapter() != null) {
                    getAdapter().unregisterAdapterDataObserver(dataChanged);
                }
                super.setAdapter(adapter);
                if (adapter != null) {
                    adapter.registerAdapterDataObserver(dataChanged);
                }
            }
        };
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Gets the list's scroll events too. */
    public void setExternalScrollListener(RecyclerView.OnScrollListener listener) {
        if (externalScrollListener != null) {
            getRefreshableView().removeOnScrollListener(externalScrollListener);
        }
        externalScrollListener = listener;
        getRefreshableView().addOnScrollListener(listener);
    }

    private void loadMoreAtEnd() {
        RecyclerView.LayoutManager manager = getRefreshableView().getLayoutManager();
        if (loading || loadMoreListener == null || footer == Footer.END || footer == Footer.END_INVISIBLE
                || !(manager instanceof LinearLayoutManager) || manager.getItemCount() == 0
                || ((LinearLayoutManager) manager).findLastVisibleItemPosition() < manager.getItemCount() - 1) {
            return;
        }
        rowsAtLoad = manager.getItemCount();
        loadMoreListener.loadMore();
        // Set after the call: the listener may set a footer state at once, and the request is
        // still running then.
        loading = true;
    }

    public void resetFooter() {
        setFooter(Footer.RESET);
    }

    public void setLoadingMoreSucceed() {
        setFooter(Footer.LOADING);
    }

    public void setLoadingMoreFailed() {
        setFooter(Footer.FAILED);
    }

    public void setReachEnd() {
        setFooter(Footer.END);
    }

    public void setReachEndInvisible() {
        setFooter(Footer.END_INVISIBLE);
    }

    Footer getFooter() {
        return footer;
    }

    private void setFooter(Footer state) {
        footer = state;
        loading = false;
        RecyclerView list = getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof JDLoadingMoreLayout) {
                ((JDLoadingMoreLayout) list.getChildAt(i)).show(state);
            }
        }
    }
}
