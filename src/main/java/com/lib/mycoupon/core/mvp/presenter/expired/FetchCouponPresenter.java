/*
 * Drives a paged coupon list: refresh and loadNextPage ask the interactor for page pageIndex, and
 * results come back as CouponEvent keys handled in onEventMainThread. Each handler reads the
 * interactor's state, edits the shared items list and then tells the UI. After a first-page load
 * the list holds either the empty placeholder alone or the coupons followed by the footer
 * placeholder as the last row. Later pages and patched coupons are inserted just before that last
 * row. The hasMore, loadFailed and endReached flags decide whether the next call requests, retries
 * or ends paging.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.lib.mycoupon.core.mvp.presenter.interactor.FetchCouponInteractor;

import java.util.ArrayList;

/**
 * presenter
 */
public final class FetchCouponPresenter extends BasePresenter<com.lib.mycoupon.core.mvp.presenter.ui.FetchCouponUI> {

    private FetchCouponInteractor interactor;
    /**
     * Page 1 is treated apart in every handler: failures replace the whole list and results clear
     * it, while later pages append.
     */
    private int pageIndex = 1;
    private int loadedCount;// 已加载的优惠券数量
    /**
     * True only when the last page returned exactly 10 coupons, a full page, so another may exist.
     */
    private boolean hasMore = false;
    /**
     * Set when a later page fails, so loadNextPage re-requests the same page; cleared once a
     * non-empty page arrives.
     */
    private boolean loadFailed = false;
    private ArrayList<BaseEntity> items = new ArrayList<>();
    private BaseEntity emptyItem;
    /**
     * Makes removeFooter act once per first-page load; reset when page 1 results arrive.
     */
    private boolean endReached = false;
    private BaseEntity footerItem;

    @Override
    protected final void onAttach(IBaseUI ui) {

    }

    @Override
    protected final void onDetach(IBaseUI ui) {

    }

    @Override
    protected final void onSuspend() {

    }

    @Override
    protected final IBaseUI createNullObject() {
        return new com.lib.mycoupon.core.mvp.presenter.ui.NullFetchCouponUI();
    }

    public FetchCouponPresenter(Context context) {
        interactor = new FetchCouponInteractor(context);
        // Created once so removeFooter can find the footer by identity rather than by type.
        emptyItem = createPlaceholder(2);
        footerItem = createPlaceholder(6);
    }

    /**
     * 没有更多了
     */
    private void removeFooter(){
        // Guarding on endReached keeps repeated end signals from removing a row twice or resending
        // the state.
        if(!endReached){
            endReached = true;
            // The footer is the last row; an empty page or an empty list has none to remove.
            int footerIndex = items.size() - 1;
            if (footerIndex >= 0 && items.get(footerIndex) == footerItem) {
                items.remove(footerIndex);
                //更新footer
                getUI().refreshItem(1,footerIndex);
            }
            getUI().setFooterState("reach_end_invisible");
        }
    }

    private BaseEntity createPlaceholder(int type) {

        return new PlaceholderEntity(this, type);

    }

    /**
     * 刷新第一页
     */
    public final void refresh(){
        // Only the page resets here; the flags and the list are reset when the page-1 result
        // arrives.
        pageIndex = 1;
        interactor.fetchCouponList(pageIndex);
    }

    /**
     * 加载下一页
     */
    public final void loadNextPage(){
        // With no more pages, no request is sent and paging is ended instead.
        if(hasMore){
            getUI().setFooterState("loading_success");
            // Example: page 3 fails, so loadFailed is true and the next call retries page 3; after
            // it succeeds the next call moves to 4.
            if(!loadFailed){
                ++pageIndex;
            }
            interactor.fetchCouponList(pageIndex);
        } else{
            removeFooter();
        }
    }

    @Override
    public final void onEvent(BaseEvent event) {

    }

    //传递到主线程
    @Override
    public final void onEventMainThread(BaseEvent event) {

    }

    public final void onEventMainThread(CouponEvent event) {
        String eventKey = event.getType();
        switch (eventKey){
            case "ShowNetworkError":
                if(pageIndex == 1){ //第一页错误，显示 error page
                    items.clear();
                    // The error row replaces everything, including any footer or empty
                    // placeholder.
                    items.add(new ErrorEntity(this));
                    getUI().showError(items);
                } else{ //后面的页，底部显示 footer error 状态
                    loadFailed = true;
                    getUI().setFooterState("loading_failed");
                }
                break;
            case "ShowFetchCouponList": //显示优惠券列表
                ArrayList<FetchCouponEntity> couponEntities = interactor.getState().getCouponList();
                // Example: 10 coupons gives true, 7 gives false, and null gives false.
                hasMore = couponEntities != null && 10 == couponEntities.size();
                if(pageIndex == 1){ //第一页
                    // A fresh list has a footer again, so it must be removable later.
                    endReached = false;
                    items.clear();
                    if(couponEntities == null || couponEntities.size() == 0){
                        //第一页无优惠券 empty page
                        items.add(emptyItem);
                        loadedCount = 0;
                    } else{
                        //部分优惠券 with 底部添加领更多 footer
                        items.addAll(couponEntities);
                        items.add(footerItem);
                        loadedCount = couponEntities.size();
                    }
                    getUI().showFirstPageList(items);
                } else{ //不是第一页
                    if(couponEntities == null || couponEntities.size() == 0){
                        // An empty later page means the list is complete.
                        removeFooter();
                    } else{
                        //添加优惠券
                        items.addAll(items.size() - 1, couponEntities);
                        getUI().showNextPageList(items);
                        loadedCount += couponEntities.size();
                    }
                }
                //设置 footer
                if(couponEntities != null && couponEntities.size() != 0){
                    if(hasMore){
                        getUI().setFooterState("loading_success");
                    } else{
                        removeFooter();
                    }
                    loadFailed = false;
                } else{
                    getUI().setFooterState("reach_end_invisible");
                }
                break;
            case "FetchCoupon": //绑券
                // Data carries the row index, which is sent with the bind request and comes back
                // in ShowFetchResult; the request is skipped unless both the coupon info and the
                // id are non-empty.
                int index = (int) event.getData();
                String couponInfo = event.getParam();
                String couponId = event.getExtra();
                if(!TextUtils.isEmpty(couponInfo) && !TextUtils.isEmpty(couponId)){
                    //请求绑券
                    interactor.bindCoupon(couponInfo, couponId, index);
                }
                break;
            case "ShowFetchResult": //绑券结果
                // The result is stored on the coupon at that row; success redraws the row and
                // failure shows the server message.
                int couponIndex = (int) event.getData();
                FetchResult fetchResult = interactor.getState().getFetchResult();
                if(fetchResult != null){
                    if(items.get(couponIndex) instanceof FetchCouponEntity){
                        FetchCouponEntity fetchCouponEntity = (FetchCouponEntity) items.get(couponIndex);
                        fetchCouponEntity.fetchResult = fetchResult;
                        items.set(couponIndex, fetchCouponEntity);
                    }
                    if(fetchResult.flag){
                        // 更新某个 item
                        getUI().refreshItem(0,couponIndex);
                    } else{
                        getUI().showToast(fetchResult.msg);// 提示错误消息
                    }
                }
                break;
            case "PatchFetchCoupon": //补充优惠券
                ArrayList<FetchCouponEntity> patchCouponEntities = interactor.getState().getPatchCouponList();
                if(patchCouponEntities != null && patchCouponEntities.size() != 0){
                    // One replacement coupon goes just before the last row; an empty patch means
                    // nothing is left, so paging stops.
                    int insertPosition = items.size() - 1;
                    items.add(insertPosition, patchCouponEntities.get(0));
                    loadedCount++;
                    getUI().refreshItem(2, insertPosition);
                } else{
                    hasMore = false;
                    removeFooter();
                }
                break;
            case "JumpToCouponCenter": // jump to 领券中心
                getUI().jumpToCouponCenter();
                break;
            case "JumpToAct":
                // Any other data type makes this event do nothing.
                if(event.getData() instanceof FetchResult){
                    FetchResult result = (FetchResult) event.getData();
                    getUI().jumpToActivity(result);
                }

                break;
        }
    }

}
