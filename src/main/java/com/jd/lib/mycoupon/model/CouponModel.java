package com.jd.lib.mycoupon.model;

import android.text.TextUtils;

import com.jd.lib.mycoupon.entity.ConvertibleCoupon;
import com.jd.lib.mycoupon.entity.JdCoupon;
import com.jd.lib.mycoupon.state.MyCouponState;
import com.lib.mycoupon.core.mvp.model.entity.DeleteCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Requests of the "my coupons" screen. They ask the "personal_host" host with the same function
 * ids and parameters as the interactors of the coupon pages; each reply, or its failure, is posted
 * on the EventBus as a CouponEvent of the request's type carrying its {@link Reply}.
 */
public final class CouponModel {
    public static final String RULE = "MyCouponRule";
    public static final String FETCH_NUM = "MyCouponFetchNum";
    public static final String UNUSED = "MyCouponUnused";
    public static final String USED = "MyCouponUsed";
    public static final String OVERDUE = "MyCouponOverdue";
    public static final String SHARE_OR_SELL = "MyCouponShareOrSell";
    public static final String SHARE_URL = "MyCouponShareUrl";
    public static final String CANCEL_SHARE = "MyCouponCancelShare";
    public static final String SELL = "MyCouponSell";
    public static final String CANCEL_SELL = "MyCouponCancelSell";
    public static final String DELETE_CHECK = "MyCouponDeleteCheck";
    public static final String DELETE = "MyCouponDelete";
    public static final String RECEIVE = "MyCouponReceive";

    private CouponModel() {
    }

    /**
     * What a request asked and what came back: the JSON reply, or null when the request failed.
     */
    public static final class Reply implements HttpGroup.OnCommonListener {
        public final String type;
        /** The coupon the request is about, or null. */
        public final Object coupon;
        /** The page asked for, or the share type. */
        public final int number;
        /** Where the list is to show its rows after this page, as the screen's load calls take it. */
        public final int position;
        public JSONObject json;

        Reply(String type, Object coupon, int number, int position) {
            this.type = type;
            this.coupon = coupon;
            this.number = number;
            this.position = position;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
        }

        @Override
        public void onError(HttpError error) {
            EventBus.getDefault().post(new CouponEvent(type, this, null));
        }

        @Override
        public void onEnd(HttpResponse response) {
            json = response.getJSONObject();
            EventBus.getDefault().post(new CouponEvent(type, this, null));
        }
    }

    private static HttpSetting setting(String functionId, int effect) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId(functionId);
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(effect);
        return httpSetting;
    }

    private static void send(HttpSetting httpSetting, Reply reply) {
        httpSetting.setListener(reply);
        new HttpGroupUtil().getHttpGroupaAsynPool().add(httpSetting);
    }

    /** The share and sell rules and the menu's links. */
    public static void requestInitData() {
        send(setting("couponRule", 0), new Reply(RULE, null, 0, 0));
    }

    /** How many coupons wait to be received: the total of a one-coupon page. */
    public static void requestCouponSummary() {
        HttpSetting httpSetting = setting("configGetCouponList", 0);
        httpSetting.putJsonParam("page", "1");
        httpSetting.putJsonParam("pageSize", "1");
        send(httpSetting, new Reply(FETCH_NUM, null, 0, 0));
    }

    /** The first page of the unused coupons, with the message type the screen was opened for. */
    public static void requestUnusedCoupons() {
        requestUnusedCouponPage(1);
    }

    public static void requestUnusedCouponPage(int page) {
        HttpSetting httpSetting = setting("configCouponList", page == 1 ? 1 : 0);
        httpSetting.putJsonParam("page", String.valueOf(page));
        httpSetting.putJsonParam("pageSize", String.valueOf(MyCouponState.PAGE_SIZE));
        String msgType = MyCouponState.getInstance().msgType;
        if (page == 1 && !TextUtils.isEmpty(msgType)) {
            httpSetting.putJsonParam("msgType", msgType);
        }
        send(httpSetting, new Reply(UNUSED, null, page, 0));
    }

    public static void requestUsedCouponPage(String page, String pageSize, int position) {
        send(listPage("configUsedCouponList", page, pageSize), new Reply(USED, null, Integer.parseInt(page), position));
    }

    public static void requestOverdueCouponPage(String page, String pageSize, int position) {
        send(listPage("configExpiredCouponList", page, pageSize), new Reply(OVERDUE, null, Integer.parseInt(page), position));
    }

    private static HttpSetting listPage(String functionId, String page, String pageSize) {
        HttpSetting httpSetting = setting(functionId, "1".equals(page) ? 1 : 0);
        httpSetting.putJsonParam("page", page);
        httpSetting.putJsonParam("pageSize", pageSize);
        return httpSetting;
    }

    /** Whether the coupon may be shared (type 0) or sold (type 1) now. */
    public static void requestIsSharedOrSell(byte type, JdCoupon coupon) {
        HttpSetting httpSetting = setting("isSharedOrSell", 0);
        httpSetting.putJsonParam("couponId", coupon.getId());
        httpSetting.putJsonParam("operation", (int) type);
        send(httpSetting, new Reply(SHARE_OR_SELL, coupon, type, 0));
    }

    public static void requestShareUrl(JdCoupon coupon, byte shareType) {
        HttpSetting httpSetting = setting("getShareUrl", 0);
        httpSetting.putJsonParam("couponId", coupon.getId());
        httpSetting.putJsonParam("batchId", coupon.getBatchId());
        httpSetting.putJsonParam("scope", coupon.getScope());
        httpSetting.putJsonParam("faceValue", coupon.getFaceValue());
        send(httpSetting, new Reply(SHARE_URL, coupon, shareType, 0));
    }

    public static void requestCancelShare(JdCoupon coupon) {
        HttpSetting httpSetting = setting("cancelShare", 0);
        httpSetting.putJsonParam("couponId", coupon.getId());
        httpSetting.putJsonParam("shareId", coupon.shareId);
        send(httpSetting, new Reply(CANCEL_SHARE, coupon, 0, 0));
    }

    public static void requestSell(JdCoupon coupon) {
        HttpSetting httpSetting = setting("startSell", 0);
        httpSetting.putJsonParam("couponId", coupon.getId());
        httpSetting.putJsonParam("batchId", coupon.getBatchId());
        httpSetting.putJsonParam("sellId", String.valueOf(coupon.sellId));
        send(httpSetting, new Reply(SELL, coupon, 0, 0));
    }

    public static void requestCancelSell(JdCoupon coupon) {
        HttpSetting httpSetting = setting("cancelSell", 0);
        httpSetting.putJsonParam("couponId", coupon.getId());
        httpSetting.putJsonParam("sellId", String.valueOf(coupon.sellId));
        send(httpSetting, new Reply(CANCEL_SELL, coupon, 0, 0));
    }

    /** Whether a coupon can be had in exchange for the coupons about to be deleted. */
    public static void requestBatchDeleteCheck() {
        send(setting("configPersonalityCouponList", 0), new Reply(DELETE_CHECK, null, 0, 0));
    }

    public static void requestDeleteCoupons(ArrayList<DeleteCouponEntity> coupons) {
        HttpSetting httpSetting = setting("deleteCouponFinance", 0);
        httpSetting.putJsonParam("couponInfo", coupons);
        send(httpSetting, new Reply(DELETE, null, 0, 0));
    }

    /** Receives the coupon offered in exchange for the deleted ones. */
    public static void requestReceiveCoupon(ConvertibleCoupon coupon) {
        HttpSetting httpSetting = setting("receiveCoupon", 0);
        httpSetting.putJsonParam("couponId", coupon.batchId);
        httpSetting.putJsonParam("operation", "0");
        httpSetting.putJsonParam("act", coupon.roleId + coupon.key);
        send(httpSetting, new Reply(RECEIVE, coupon, 0, 0));
    }
}
