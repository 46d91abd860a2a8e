/*
 * Sends used-coupon requests to the personal_host endpoint: loading a page, probing a page,
 * cancelling a sale or share, and deleting coupons in a batch. Each method builds an HttpSetting
 * with a function id and JSON parameters, attaches a listener that holds this interactor, and
 * queues the request on an asynchronous pool obtained for the activity. The listener classes share
 * this package, so they can reach the state field, the same UsedCouponState object that getState
 * returns.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteCouponEntity;
import com.lib.mycoupon.core.mvp.model.state.UsedCouponState;

import java.util.ArrayList;

/**
 * 加载已使用优惠券
 */
public final class UsedCouponInteractor extends BaseInteractor {

    public Context context;
    private IMyActivity activity;
    UsedCouponState state;

    public UsedCouponInteractor(Context context) {
        this.context = context;
        // The activity is kept only when the context implements IMyActivity; otherwise it stays
        // null and null is what each request passes to the pool.
        if(context instanceof IMyActivity){
            activity = (IMyActivity) context;
        }
        state = new UsedCouponState();
    }

    /**
     * @param pageNumber 页码
     */
    public final void loadUsedCouponPage(int pageNumber, String pageArea) {

        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configUsedCouponList");

        //设置不弹菊花
        httpSetting.setNotifyUser(false);

        // Page 1 sends effect 1 and later pages send 0; a non-empty pageArea below forces 1
        // whatever the page.
        if(pageNumber == 1){
            httpSetting.setEffect(1);
        } else {
            httpSetting.setEffect(0);
        }

        if(!TextUtils.isEmpty(pageArea)){
            httpSetting.putJsonParam("pageArea", pageArea);
            httpSetting.setEffect(1);
        }

        // Page number and size go as strings, with a fixed size of 10 coupons per page.
        httpSetting.putJsonParam("page", String.valueOf(pageNumber));
        httpSetting.putJsonParam("pageSize", "10");
        httpSetting.setListener(new UsedCouponListener(this));
        HttpGroupUtil  httpGroupUtil = new HttpGroupUtil();

        httpGroupUtil.getHttpGroupaAsynPool(activity, null).add(httpSetting);

    }

    /**
     * 取消排卖
     */
    public final void cancelSell(CouponEntity couponEntity) {

        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("cancelSell");
        httpSetting.putJsonParam("couponId", couponEntity.getId());
        // The sell id is converted to a string, while the share id in cancelShare is sent as it
        // is.
        httpSetting.putJsonParam("sellId", String.valueOf(couponEntity.sellId));
        httpSetting.setListener(new UsedCancelSellListener(this));
        HttpGroupUtil  httpGroupUtil = new HttpGroupUtil();

        httpGroupUtil.getHttpGroupaAsynPool(activity, null).add(httpSetting);

    }

    /**
     * 取消分享
     */
    public final void cancelShare(CouponEntity couponEntity) {

        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("cancelShare");
        httpSetting.putJsonParam("couponId", couponEntity.getId());
        httpSetting.putJsonParam("shareId", couponEntity.shareId);
        httpSetting.setListener(new UsedCancelShareListener(this));
        HttpGroupUtil  httpGroupUtil = new HttpGroupUtil();

        httpGroupUtil.getHttpGroupaAsynPool(activity, null).add(httpSetting);

    }

    /**
     * Neither override does anything, so queued requests are not cancelled and the state is not
     * cleared from here.
     */
    @Override
    public final void cancleIO() {

    }

    @Override
    public final void clearState(int id) {

    }

    /**
     * @param useReminder 传给删除结果的回调
     */
    public final void deleteCoupons(ArrayList<DeleteCouponEntity> couponEntities, boolean useReminder) {

        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("deleteCouponFinance");
        httpSetting.setNotifyUser(false);
        // The whole list goes as one couponInfo parameter; useReminder is not sent and only
        // reaches the result listener.
        httpSetting.putJsonParam("couponInfo",couponEntities);
        httpSetting.setListener(new UsedDeleteListener(this,useReminder));
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool(activity, null).add(httpSetting);

    }

    /**
     * 检查对应页面上是否有优惠券
     * @param pageNumber 页码
     */
    public final void checkUsedCoupons(int pageNumber) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configUsedCouponList");
        httpSetting.setNotifyUser(false);
        httpSetting.putJsonParam("page", String.valueOf(pageNumber));
        // Asking for one coupon is enough to tell whether that page still has any; the answer goes
        // to the patch listener rather than the page listener.
        httpSetting.putJsonParam("pageSize", "1");
        httpSetting.setListener(new UsedPatchListener(this));
        HttpGroupUtil  httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool(activity, null).add(httpSetting);
    }

    public final UsedCouponState getState() {
        return state;
    }

}
