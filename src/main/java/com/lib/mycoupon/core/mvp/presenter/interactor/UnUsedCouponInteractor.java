/*
 * Builds and sends the network requests of the unused-coupon screen, and owns the
 * NewUnUsedCouponState those requests write into. For the paged list, createState and
 * createHttpSetting override hooks of the base list interactor. Each other operation builds its
 * own HttpSetting against the "personal_host" host, attaches one of the listener classes in this
 * package, and adds the setting to an HttpGroup. Each listener writes its parsed result into state
 * and then posts a CouponEvent, so callers fire a request and wait for the matching event rather
 * than a return value. Because every result goes into one shared state object, that state keeps
 * only the latest reply of each kind.
 */
package com.lib.mycoupon.core.mvp.presenter.interactor;

import android.text.TextUtils;

import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;
import com.lib.mycoupon.core.mvp.model.state.NewUnUsedCouponState;

import java.util.ArrayList;
import java.util.HashMap;

public final class UnUsedCouponInteractor extends BaseListInteractor<UnUsedCouponEntity> {
    /**
     * This field is package-private so the listeners can write results into it. Only createState
     * sets it, so it is null until createState has run.
     */
    NewUnUsedCouponState state;

    /**
     * 获取MyActivity
     */
    private IMyActivity getMyActivity() {
        IMyActivity myActivity = null;
        // Any context that is not an IMyActivity yields null, and each request method passes that
        // null on to getHttpGroupaAsynPool.
        if (context instanceof IMyActivity) {
            myActivity = (IMyActivity) context;
        }
        return myActivity;
    }

    protected final BaseListState<UnUsedCouponEntity> createState() {
        // This keeps a typed reference to the same object returned to the base class, so listeners
        // can call its concrete setters without casting.
        state = new NewUnUsedCouponState();
        return state;
    }

    public final void cancleIO() {
    }

    public final void clearState(int refreshCancel) {
    }

    /**
     * Builds the request for one page of the coupon list. msgType, searchCouponType and pageArea
     * are read from the map only when they are present as strings, and are sent only when
     * non-empty; values of any other type are ignored.
     */
    protected final HttpSetting createHttpSetting(int currentPage, int pageSize, HashMap map) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configCouponList");
        httpSetting.setNotifyUser(false);
        // Page numbers are sent as text, so page 3 with size 10 becomes "3" and "10".
        httpSetting.putJsonParam("page", "" + currentPage);
        httpSetting.putJsonParam("pageSize", "" + pageSize);
        String msgType = "";
        String searchCouponType = "";
        String pageArea = "";
        if (map != null) {
            if (map.containsKey("msgType") && (map.get("msgType") instanceof String)) {
                msgType = (String) map.get("msgType");
            }
            if (map.containsKey("searchCouponType") && (map.get("searchCouponType") instanceof String)) {
                searchCouponType = (String) map.get("searchCouponType");
            }
            if (map.containsKey("pageArea") && (map.get("pageArea") instanceof String)) {
                pageArea = (String) map.get("pageArea");
            }
        }
        // msgType is sent only with the first page. The first page gets effect 1 and later pages
        // get effect 0.
        if (currentPage == 1) {
            if (!TextUtils.isEmpty(msgType)) {
                httpSetting.putJsonParam("msgType", msgType);
            }
            httpSetting.setEffect(1);
        } else {
            httpSetting.setEffect(0);
        }
        if (!TextUtils.isEmpty(searchCouponType)) {
            httpSetting.putJsonParam("searchCouponType", searchCouponType);
        }
        // A non-empty pageArea overrides the effect chosen above, so page 2 with a pageArea set
        // ends up with effect 1.
        if (!TextUtils.isEmpty(pageArea)) {
            httpSetting.putJsonParam("pageArea", pageArea);
            httpSetting.setEffect(1);
        }
        return httpSetting;
    }

    /**
     * Requests page 1 with page size 1 from configGetCouponList. FetchNumListener reads only
     * totalCount from the reply, so the list itself is kept to one item.
     */
    public final void loadFetchNum() {
        // 请求数据
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configGetCouponList");
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(0);
        httpSetting.putJsonParam("page", "1");
        httpSetting.putJsonParam("pageSize", "1");
        httpSetting.setListener(new FetchNumListener(this));
        // A new HttpGroupUtil and group are obtained on every call. The result reaches callers
        // only through the listener's event.
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        HttpGroup httpGroup = httpGroupUtil.getHttpGroupaAsynPool(getMyActivity(), null);
        httpGroup.add(httpSetting);
    }


    /**
     * Sends no parameters; NotifyListener stores the reply and posts "ShowInformBar".
     */
    public final void loadNotifyBar() {
        // 请求数据
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("getInformBar");
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(0);
        httpSetting.setListener(new NotifyListener(this));
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        HttpGroup httpGroup = httpGroupUtil.getHttpGroupaAsynPool(getMyActivity(), null);
        httpGroup.add(httpSetting);
    }


    /**
     * The list is put into the "couponInfo" parameter as given. flag is handed to DeleteListener
     * and decides whether "SingleDeleteResult" or "MultipleDeleteResult" is posted.
     */
    public final void deleteCoupons(ArrayList<DeleteCouponEntity> delList, boolean flag) {
        // 请求数据

        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("deleteCouponFinance");
        httpSetting.setNotifyUser(false);
        httpSetting.putJsonParam("couponInfo", delList);
        httpSetting.setListener(new DeleteListener(this, flag));
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        HttpGroup httpGroup = httpGroupUtil.getHttpGroupaAsynPool(getMyActivity(), null);
        httpGroup.add(httpSetting);
    }

    /**
     * 拉取指定页的单张优惠券
     *
     * @param pageNumber 页码
     */
    public final void loadPatchCoupon(int pageNumber) {

        // Uses the same function as createHttpSetting but with page size 1, so page n holds the
        // nth coupon in the server's order. None of the map filters used by the paged list are
        // sent here.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configCouponList");
        httpSetting.setNotifyUser(false);
        httpSetting.putJsonParam("page", pageNumber + "");
        httpSetting.putJsonParam("pageSize", "1");
        httpSetting.setListener(new PatchListener(this));
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        HttpGroup httpGroup = httpGroupUtil.getHttpGroupaAsynPool(getMyActivity(), null);
        httpGroup.add(httpSetting);
    }

    /**
     * 获取可兑换的优惠券
     */
    public final void loadPersonalityCoupons() {
        // Sends no parameters; ConvertibleListener stores the user-check flag and the first
        // convertible coupon.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configPersonalityCouponList");
        httpSetting.setNotifyUser(false);
        httpSetting.setListener(new ConvertibleListener(this));
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        HttpGroup httpGroup = httpGroupUtil.getHttpGroupaAsynPool(getMyActivity(), null);
        httpGroup.add(httpSetting);
    }

    /**
     * 领取优惠券
     */
    public final void receiveCoupon(String couponId, String index, String act) {
        // When any of the three strings is null or empty, nothing is sent, so no
        // "ReceiveCouponResult" event follows.
        if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(index) && !TextUtils.isEmpty(act)) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
            httpSetting.setFunctionId("receiveCoupon");
            httpSetting.setNotifyUser(false);
            httpSetting.putJsonParam("couponId", couponId);// 优惠券ID
            httpSetting.putJsonParam("operation", index);// 操作
            httpSetting.putJsonParam("act", act);// 场景值
            httpSetting.setListener(new ReceiveListener(this));
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            HttpGroup httpGroup = httpGroupUtil.getHttpGroupaAsynPool(getMyActivity(), null);
            httpGroup.add(httpSetting);
        }
    }

    /**
     * 检查红包可否操作
     *
     * @param index        操作类型
     * @param couponEntity 优惠券
     */
    public final void checkShareOrSell(int index, final CouponEntity couponEntity) {
        // A null coupon sends nothing. The listener keeps both index and coupon so the reply can
        // be tied back to them.
        if (couponEntity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
            httpSetting.setFunctionId("isSharedOrSell");
            // 设置参数
            httpSetting.putJsonParam("couponId", couponEntity.getId());// 优惠券ID
            // index is sent here as an int, whereas receiveCoupon sends its operation as a string.
            httpSetting.putJsonParam("operation", index);
            httpSetting.setListener(new ShareSellAuthListener(this, index, couponEntity));
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            HttpGroup httpGroup = httpGroupUtil.getHttpGroupaAsynPool(getMyActivity(), null);
            httpGroup.add(httpSetting);
        }
    }

    /**
     * 获取分享链接
     *
     * @param couponEntity 优惠券
     */
    public final void loadShareUrl(CouponEntity couponEntity, final String group) {
        // A null coupon sends nothing. group is not sent to the server; it only travels through
        // ShareUrlListener into the "ShareUrlResult" event.
        if (couponEntity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
            httpSetting.setFunctionId("getShareUrl");
            httpSetting.putJsonParam("couponId", couponEntity.getId());// 优惠券ID
            httpSetting.putJsonParam("batchId", couponEntity.getBatchId());
            httpSetting.putJsonParam("scope", couponEntity.getScope());
            httpSetting.putJsonParam("withAvailable", couponEntity.withAvailable);
            httpSetting.putJsonParam("faceValue", couponEntity.getFaceValueNoRmbFlag());
            httpSetting.setListener(new ShareUrlListener(this, group));
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            HttpGroup httpGroup = httpGroupUtil.getHttpGroupaAsynPool(getMyActivity(), null);
            httpGroup.add(httpSetting);
        }
    }

    /**
     * 取消红包分享状态
     *
     * @param couponEntity 优惠券
     */
    public final void cancelShare(CouponEntity couponEntity) {
        // A null coupon sends nothing. Otherwise the coupon id is sent along with the shareId
        // stored on the coupon, and CancelShareListener then posts "CancelShareSuccess" or
        // "CancelShareFail".
        if (couponEntity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
            httpSetting.setFunctionId("cancelShare");
            httpSetting.putJsonParam("couponId", couponEntity.getId());// 优惠券ID
            httpSetting.putJsonParam("shareId", couponEntity.shareId);
            httpSetting.setListener(new CancelShareListener(this));
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            HttpGroup httpGroup = httpGroupUtil.getHttpGroupaAsynPool(getMyActivity(), null);
            httpGroup.add(httpSetting);
        }
    }

    /**
     * 发起转让
     *
     * @param couponEntity 优惠券
     */
    public final void startSell(CouponEntity couponEntity) {
        // A null coupon sends nothing. sellId is converted with String.valueOf, so a value of 42
        // is sent as "42".
        if (couponEntity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
            httpSetting.setFunctionId("startSell");
            httpSetting.putJsonParam("couponId", couponEntity.getId());// 优惠券ID
            httpSetting.putJsonParam("batchId", couponEntity.getBatchId());
            httpSetting.putJsonParam("sellId", String.valueOf(couponEntity.sellId));
            httpSetting.setListener(new SellResultListener(this));
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            HttpGroup httpGroup = httpGroupUtil.getHttpGroupaAsynPool(getMyActivity(), null);
            httpGroup.add(httpSetting);
        }
    }

    /**
     * 拉取限时券是否可以使用
     *
     * @param couponEntity 优惠券
     */
    public final void loadHourCouponStatus(final CouponEntity couponEntity) {
        // Unlike the other coupon methods, this one sends the request even when couponEntity is
        // null, just without coupon parameters; HourStatusListener then posts "HourCouponCanUse"
        // with a null coupon.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("getHourCouponStatus");
        if (couponEntity != null) {
            httpSetting.putJsonParam("couponId", couponEntity.id);
            // Each time is built as day, a space, then minute, so a day value D and a minute value
            // M become "D M".
            httpSetting.putJsonParam("fromTime",couponEntity.startDay+" "+couponEntity.startMinute);
            httpSetting.putJsonParam("endTime",couponEntity.endDay+" "+couponEntity.endMinute);
        }
        httpSetting.setListener(new HourStatusListener(this, couponEntity));
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        HttpGroup httpGroup = httpGroupUtil.getHttpGroupaAsynPool(getMyActivity(), null);
        httpGroup.add(httpSetting);
    }
}
