// Stub (host MVP SDK): the interactor of a paged list. The subclass builds the request of one page;
// this class sends it and binds the reply's JSON to T, the type argument the subclass names.
package com.weltetia.cleanmvp.presenter;

import android.content.Context;

import com.jd.framework.json.JDJSON;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

public abstract class BaseListInteractor<T> extends BaseInteractor {
    static final int PAGE_SIZE = 10;

    protected Context context;
    // Made once, before any request: the subclass's listeners write into the same state.
    private final BaseListState<T> state = createState();

    public void setContext(Context context) {
        this.context = context;
    }

    protected abstract BaseListState<T> createState();

    protected abstract HttpSetting createHttpSetting(int currentPage, int pageSize, HashMap map);

    BaseListState<T> getState() {
        return state;
    }

    /** Sends page `page`; the presenter gets the bound reply or the error (on this thread). */
    void loadPage(final int page, HashMap map, final BaseRecycleViewPresenter<T, ?> presenter) {
        HttpSetting setting = createHttpSetting(page, PAGE_SIZE, map);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onError(HttpError error) {
                presenter.onPageError(error, page);
            }

            @Override
            public void onEnd(HttpResponse response) {
                T data;
                try {
                    data = JDJSON.parseObject(response.getJSONObject().toString(), dataType());
                } catch (RuntimeException e) {
                    presenter.onPageError(new HttpError(e), page);
                    return;
                }
                presenter.onPageLoaded(data, page);
            }
        });
        IMyActivity activity = context instanceof IMyActivity ? (IMyActivity) context : null;
        new HttpGroupUtil().getHttpGroupaAsynPool(activity, null).add(setting);
    }

    private Type dataType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
