// Stub (host MVP SDK): presenter of a paged list (pages of 10, numbered from 1). Each page's reply
// goes to handleData on the main thread; a failure goes to handleNetError.
package com.weltetia.cleanmvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.HashMap;

public abstract class BaseRecycleViewPresenter<T, UI extends IBaseUI> extends BasePresenter<UI> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BaseListInteractor<T> interactor;
    private HashMap hashMap;
    /** The last page loaded. */
    protected int currentPage;
    protected boolean hasNextPage;
    protected boolean isLoadMoreFailed;
    /** The next page whose request is on its way, or 0; no further page is asked for meanwhile. */
    private int pageOnItsWay;

    public BaseRecycleViewPresenter() {
        interactor = createInteractor();
    }

    protected abstract BaseListInteractor<T> createInteractor();

    protected abstract void handleData(Object data, int pageIndex);

    protected abstract void handleNetError(HttpError error, int pageIndex);

    protected abstract boolean judgeHasNextPage(Object data);

    /** The list has no further page. */
    protected void reachEnd() {
    }

    @Override
    protected void onDetach(IBaseUI ui) {
    }

    protected BaseListState<T> getBaseListState() {
        return interactor.getState();
    }

    /** The request map of the last first-page load; callers change it in place. */
    public HashMap getHashMap() {
        return hashMap;
    }

    public void getFirstPageData(HashMap map) {
        hashMap = map;
        interactor.loadPage(1, map, this);
    }

    /**
     * Asks for the page after currentPage, unless a page's request is on its way; after a failure
     * that is the failed page again.
     */
    protected void getNextPageData() {
        if (hasNextPage && pageOnItsWay == 0) {
            pageOnItsWay = currentPage + 1;
            interactor.loadPage(pageOnItsWay, hashMap, this);
        }
    }

    void onPageLoaded(final T data, final int page) {
        handler.post(() -> {
            endWait(page);
            getBaseListState().data = data;
            // Judged before handleData: the subclass counts the page's rows there.
            boolean next = judgeHasNextPage(data);
            currentPage = page;
            isLoadMoreFailed = false;
            handleData(data, page);
            hasNextPage = next;
            if (!next) {
                reachEnd();
            }
        });
    }

    void onPageError(final HttpError error, final int page) {
        handler.post(() -> {
            endWait(page);
            handleNetError(error, page);
        });
    }

    private void endWait(int page) {
        if (page == pageOnItsWay) {
            pageOnItsWay = 0;
        }
    }
}
