package com.jd.lib.mycoupon.presenter;

import com.jd.lib.mycoupon.entity.JdFetchCoupon;
import com.jd.lib.mycoupon.state.MyCouponFetchState;
import com.jd.lib.mycoupon.view.contract.MyCouponFetchView;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.lib.mycoupon.core.mvp.presenter.interactor.FetchCouponInteractor;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presenter of the older list of coupons waiting to be received. The requests are the main
 * receive list's (FetchCouponInteractor); the pages received are kept in MyCouponFetchState.
 */
public class MyCouponFetchPresenter extends BasePresenter<MyCouponFetchView> {

    private final FetchCouponInteractor interactor = new FetchCouponInteractor(null);
    /** The batch id of each listed coupon, which the bind request needs beside the coupon id. */
    private final HashMap<String, String> batchIds = new HashMap<>();
    private int requestedPage;
    private boolean lastPage;

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    @Override
    protected void onDetach(IBaseUI ui) {

    }

    @Override
    protected void onSuspend() {

    }

    /**
     * Events reach this presenter only while a screen is attached (attachUI registers it on the
     * EventBus), so no stand-in screen is needed.
     */
    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    public void loadFirstPage() {
        requestPage(1);
    }

    /**
     * pageNum counts the pages received, so after a failure the same page is asked for again.
     */
    public void loadNextPage() {
        requestPage(MyCouponFetchState.getInstance().pageNum + 1);
    }

    private void requestPage(int page) {
        requestedPage = page;
        interactor.fetchCouponList(page);
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void receiveCoupon(String couponId) {
        interactor.bindCoupon(couponId, batchIds.get(couponId), 0);
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {

    }

    public void onEventMainThread(CouponEvent event) {
        switch (event.getType()) {
            case "ShowFetchCouponList":
                showPage(interactor.getState().getCouponList());
                break;
            case "ShowNetworkError":
                getUI().loadError();
                break;
            case "ShowFetchResult":
                FetchResult result = interactor.getState().getFetchResult();
                if (result.flag) {
                    getUI().showReceiveSucceed(result.msg);
                } else {
                    getUI().receiveFail(result.msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A first page replaces the list, a later one is added to it. A page shorter than PAGE_SIZE is
     * the last.
     */
    private void showPage(ArrayList<FetchCouponEntity> page) {
        MyCouponFetchState state = MyCouponFetchState.getInstance();
        if (requestedPage == 1) {
            state.fetchCouponList.clear();
            batchIds.clear();
        }
        for (FetchCouponEntity entity : page) {
            JdFetchCoupon coupon = new JdFetchCoupon();
            coupon.id = entity.id;
            coupon.typeDescription = entity.typeDescription;
            coupon.faceValue = entity.faceValue;
            coupon.amountMoney = entity.withAvailable;
            coupon.fromTime = entity.fromTime;
            coupon.endTime = entity.endTime;
            coupon.scope = entity.scope;
            state.fetchCouponList.add(coupon);
            batchIds.put(entity.id, entity.batchId);
        }
        state.pageNum = requestedPage;
        lastPage = page.size() < MyCouponFetchState.PAGE_SIZE;
        if (state.fetchCouponList.isEmpty()) {
            getUI().notFoundData();
        } else {
            getUI().updateFetchList();
        }
    }
}
