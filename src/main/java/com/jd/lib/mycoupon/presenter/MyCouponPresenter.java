/*
 * Drives the older "my coupons" screen from CouponModel replies. EventBus delivers each reply to
 * onEventMainThread, where it is matched by its request type, stored in the MyCouponState
 * singleton and turned into calls on IMyCouponView. All three tab lists load through addPage, and
 * the totals those loads store are what isReachEnd compares against. Batch delete is a chain: the
 * delete check stores a convertibleCoupon, deleteSelectedCoupons records whether to exchange, and
 * the DELETE reply then asks to receive that coupon. Detaching destroys the shared state, and a
 * do-nothing proxy stands in for the screen.
 */
package com.jd.lib.mycoupon.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.TypeToken;
import com.jd.lib.mycoupon.R;
import com.jd.lib.mycoupon.entity.ConvertibleCoupon;
import com.jd.lib.mycoupon.entity.CouponRule;
import com.jd.lib.mycoupon.entity.GetShareUrlResult;
import com.jd.lib.mycoupon.entity.IsSharedOrSellResult;
import com.jd.lib.mycoupon.entity.JdCoupon;
import com.jd.lib.mycoupon.model.CouponModel;
import com.jd.lib.mycoupon.state.MyCouponState;
import com.jd.lib.mycoupon.view.activity.MyCouponActivity;
import com.jd.lib.mycoupon.view.iview.IMyCouponView;
import com.lib.mycoupon.core.mvp.model.entity.DeleteCouponEntity;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the "my coupons" screen: it takes CouponModel's replies from the EventBus, keeps
 * them in MyCouponState and tells the screen what to show.
 */
public class MyCouponPresenter extends BasePresenter<IMyCouponView> {

    /** The reply's processStatus for a coupon received. */
    private static final int RECEIVE_SUCCEED = 999;

    /**
     * Used only for reading the share-failed string in share().
     */
    private final Context context;

    /** True while the deleted coupons are to be exchanged for MyCouponState.convertibleCoupon. */
    private boolean exchange;

    public MyCouponPresenter(MyCouponActivity activity) {
        context = activity;
        // The activity serves both as the context and as the attached screen, so replies to
        // requests made from now on reach it.
        attachUI(activity);
    }

    /** The first page of the used coupons, shown from the top. */
    public static void requestUsedCoupons() {
        // Page "1" gives the first-page effect in CouponModel.listPage, and it makes addPage clear
        // usedCoupons before adding the reply.
        CouponModel.requestUsedCouponPage("1", String.valueOf(MyCouponState.PAGE_SIZE), 0);
    }

    public static void requestOverdueCoupons() {
        // Page "1" makes addPage replace overdueCoupons rather than append to it; position 0 is
        // passed as for the used list.
        CouponModel.requestOverdueCouponPage("1", String.valueOf(MyCouponState.PAGE_SIZE), 0);
    }

    /**
     * Whether the list holds all the coupons of its kind.
     *
     * @param type MyCouponState.TYPE_UNUSED, TYPE_OVER or TYPE_USED
     */
    public static boolean isReachEnd(byte type) {
        MyCouponState state = MyCouponState.getInstance();
        switch (type) {
            case MyCouponState.TYPE_UNUSED:
                // Compares the rows loaded with the totalCount saved by the last page reply. For
                // example, 20 rows loaded of 45 gives false, and 45 of 45 gives true; using >=
                // also ends the list if more rows than the total were loaded.
                return state.unusedCoupons.size() >= state.unusedCouponNum;
            case MyCouponState.TYPE_OVER:
                return state.overdueCoupons.size() >= state.hasExpiredCouponNum;
            // Any type other than unused or over is checked against the used list.
            default:
                return state.usedCoupons.size() >= state.hasUsedCouponNum;
        }
    }

    public void selectAllCoupons(boolean select) {
        // Only coupons already loaded are marked; coupons on pages not yet fetched stay
        // unselected, and deleteSelectedCoupons deletes only marked ones.
        for (JdCoupon coupon : MyCouponState.getInstance().unusedCoupons) {
            coupon.select = select;
        }
        MyCouponState.getInstance().allSelect = select;
        // Position 0 is passed, the same value the first-page loads use.
        getUI().unusedCouponDataLoadComplete(0);
    }

    public void setBatchDeleteEdit(boolean edit) {
        // The flag is set before the screen is called, so a view that reads isBatchDeleteEdit
        // while reacting already sees the new value.
        MyCouponState.getInstance().isBatchDeleteEdit = edit;
        if (edit) {
            getUI().clickUnusedCouponTitle();
        } else {
            getUI().exitBatchDeleteEdit();
        }
    }

    /**
     * Deletes the selected unused coupons. More than one deleted after a batch delete check that
     * offered a coupon are exchanged for it, unless the user chose to delete them only.
     *
     * @param direct true to delete without the exchange ("Just delete")
     */
    public void deleteSelectedCoupons(boolean direct) {
        ArrayList<DeleteCouponEntity> coupons = new ArrayList<>();
        // Every loaded unused coupon is checked for selection, and only its id goes into the
        // request.
        for (JdCoupon coupon : MyCouponState.getInstance().unusedCoupons) {
            if (coupon.select) {
                DeleteCouponEntity entity = new DeleteCouponEntity();
                entity.couponId = coupon.getId();
                coupons.add(entity);
            }
        }
        // Read when the DELETE reply arrives, so a second delete sent before that reply overwrites
        // it. An exchange needs more coupons than CAN_EXCHANGE_COUPON_CONDITIONS; for example,
        // with a condition of 1, two selected coupons and an offered coupon exchange, while one
        // coupon does not.
        exchange = !direct && coupons.size() > MyCouponActivity.CAN_EXCHANGE_COUPON_CONDITIONS
                && MyCouponState.getInstance().convertibleCoupon != null;
        // The request is sent even when nothing is selected, with an empty list.
        CouponModel.requestDeleteCoupons(coupons);
    }

    public void requestCancelSell(JdCoupon coupon) {
        CouponModel.requestCancelSell(coupon);
    }

    public void onEventMainThread(CouponEvent event) {
        // Events whose data is not a Reply are ignored here.
        if (!(event.getData() instanceof CouponModel.Reply)) {
            return;
        }
        CouponModel.Reply reply = (CouponModel.Reply) event.getData();
        MyCouponState state = MyCouponState.getInstance();
        // Null when the request failed, because Reply.onError never sets json.
        JSONObject json = reply.json;
        switch (reply.type) {
            case CouponModel.RULE:
                // A failed rule request changes nothing and shows nothing.
                if (json != null) {
                    state.couponRule = JDJSON.parseObject(json.toString(), CouponRule.class);
                    getUI().updateCouponRule();
                }
                break;
            case CouponModel.FETCH_NUM:
                if (json != null) {
                    // The totalCount of the one-row summary page is the number of coupons waiting;
                    // optInt gives 0 when the field is absent.
                    state.fetchCouponNum = json.optInt("totalCount");
                    getUI().updateFetchCouponNumResult();
                }
                break;
            case CouponModel.UNUSED:
                if (addPage(reply, MyCouponState.TYPE_UNUSED, state.unusedCoupons)) {
                    // json cannot be null here, because addPage returns true only for a reply that
                    // has one.
                    state.unusedCouponNum = json.optInt("totalCount");
                    state.updateUnusedPageNumber();
                    getUI().showUnusedCouponNum();
                    getUI().unusedCouponDataLoadComplete(reply.position);
                    // The first page of a screen opened for a message names the coupon to show.
                    String position = json.optString("position");
                    // The position is applied only on page 1, for a screen opened from a message,
                    // and only when it is a non-empty string of digits; "3" sets 3, while "-1" or
                    // "3a" is skipped.
                    if (reply.number == 1 && !TextUtils.isEmpty(state.msgType) && !TextUtils.isEmpty(position)
                            && TextUtils.isDigitsOnly(position)) {
                        state.position = Integer.parseInt(position);
                        getUI().updateCouponPosition();
                    }
                }
                break;
            case CouponModel.USED:
                if (addPage(reply, MyCouponState.TYPE_USED, state.usedCoupons)) {
                    state.hasUsedCouponNum = json.optInt("totalCount");
                    state.updateUsedPageNumber();
                    getUI().showUsedCouponNum(false);
                    getUI().usedCouponDataLoadComplete(reply.position);
                }
                break;
            case CouponModel.OVERDUE:
                if (addPage(reply, MyCouponState.TYPE_OVER, state.overdueCoupons)) {
                    state.hasExpiredCouponNum = json.optInt("totalCount");
                    state.updateOverduePageNumber();
                    getUI().showExpiredCouponNum();
                    getUI().overdueCouponDataLoadComplete(reply.position);
                }
                break;
            case CouponModel.SHARE_OR_SELL:
                showShareOrSell(reply);
                break;
            case CouponModel.SHARE_URL:
                share(reply);
                break;
            case CouponModel.CANCEL_SHARE:
                // A failed request and a false "result" both count as failure.
                if (succeeded(json, "result")) {
                    getUI().cancelShareSuccess();
                } else {
                    getUI().cancelShareFail();
                }
                break;
            case CouponModel.SELL:
                if (succeeded(json, "result")) {
                    // reply.coupon is the JdCoupon that requestSell was given.
                    getUI().sellSuccess((JdCoupon) reply.coupon);
                    // After a sale, both the unused list and the used list are reloaded.
                    getUI().getUnusedCouponData();
                    getUI().getUsedCouponData();
                } else {
                    failed(json);
                }
                break;
            case CouponModel.CANCEL_SELL:
                if (succeeded(json, "result")) {
                    getUI().cancelSellSuccess();
                } else {
                    getUI().cancelSellFail();
                }
                break;
            case CouponModel.DELETE_CHECK:
                // A failed check shows the network toast and leaves any coupon stored by an
                // earlier check in place.
                JSONArray offered = json == null ? null : json.optJSONArray("couponList");
                if (json == null) {
                    getUI().commonNetWorkErrorTost();
                } else if (json.optBoolean("checkUser") && offered != null && offered.length() > 0) {
                    // Only the first offered coupon is kept.
                    state.convertibleCoupon = JDJSON.parseObject(offered.optJSONObject(0).toString(), ConvertibleCoupon.class);
                    getUI().canConversion();
                } else {
                    // Clearing the coupon makes a later deleteSelectedCoupons delete without
                    // exchanging.
                    state.convertibleCoupon = null;
                    getUI().cannotConversion();
                }
                break;
            case CouponModel.DELETE:
                if (succeeded(json, "flag")) {
                    getUI().deleteSuccess();
                    setBatchDeleteEdit(false);
                    if (exchange) {
                        // The exchange is requested only after the delete has succeeded, using the
                        // coupon stored by the delete check.
                        CouponModel.requestReceiveCoupon(state.convertibleCoupon);
                    }
                    // The unused list is reloaded whether or not an exchange was requested.
                    getUI().getUnusedCouponData();
                } else {
                    getUI().hideProgress();
                    getUI().deleteFail();
                }
                // Reset on both outcomes so the choice never carries over to the next delete.
                exchange = false;
                break;
            case CouponModel.RECEIVE:
                // Only a processStatus equal to RECEIVE_SUCCEED counts; a missing field reads as 0
                // and falls to the failure branch.
                if (json != null && json.optInt("processStatus") == RECEIVE_SUCCEED) {
                    getUI().convertibleCouponSucceed();
                    getUI().showReceiveNewCouponResult();
                    getUI().getUnusedCouponData();
                } else {
                    getUI().convertibleCouponFail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts a page of the reply into the list, the first page in place of what it held. A failed
     * request shows the error page for a first page of the list on screen, and a toast for a later
     * one.
     */
    private boolean addPage(CouponModel.Reply reply, int type, List<JdCoupon> list) {
        if (reply.json == null) {
            // Errors are shown only for the tab on screen; a failed reply for another tab is
            // silent. On every failure the list stays as it was.
            if (MyCouponState.getInstance().currentType == type) {
                if (reply.number == 1) {
                    getUI().jdServerError();
                } else {
                    getUI().commonNetWorkErrorTost();
                }
            }
            return false;
        }
        if (reply.number == 1) {
            // The list is cleared even when the reply has no couponList, so an empty first page
            // empties the list.
            list.clear();
        }
        JSONArray coupons = reply.json.optJSONArray("couponList");
        if (coupons != null) {
            // The TypeToken keeps the generic element type, so JDJSON builds JdCoupon objects and
            // not plain maps.
            list.addAll(JDJSON.<ArrayList<JdCoupon>>parseObject(coupons.toString(),
                    new TypeToken<ArrayList<JdCoupon>>() {
                    }.getType()));
        }
        return true;
    }

    private void showShareOrSell(CouponModel.Reply reply) {
        if (reply.json == null) {
            getUI().commonNetWorkErrorTost();
            return;
        }
        IsSharedOrSellResult result = JDJSON.parseObject(reply.json.toString(), IsSharedOrSellResult.class);
        result.coupon = (JdCoupon) reply.coupon;
        // reply.number holds the operation given to requestIsSharedOrSell, narrowed back to a
        // byte.
        result.verificationPassExecuteOperation = (byte) reply.number;
        // Any operation other than share is treated as sell.
        boolean share = result.verificationPassExecuteOperation == IsSharedOrSellResult.share;
        // The checks run in order: identity verification first, then today's count, and only then
        // the dialog. For example, 3 operations against a maximum of 3 shows the exceed message
        // even for a verified user.
        if (!result.isAutonymAuthentication) {
            getUI().notPassAutonymAuthentication();
        } else if (result.todayOperationTime >= result.todayMaxOperationTime) {
            if (share) {
                getUI().exceedShareMaxOperationTime(result);
            } else {
                getUI().exceedSellMaxOperationTime(result);
            }
        } else if (share) {
            getUI().showShareDialog(result.coupon);
        } else {
            getUI().showSellDialog(result.coupon);
        }
    }

    /** Shares the link the reply gives to WeChat friends (share type 0) or Moments. */
    private void share(CouponModel.Reply reply) {
        // A failed request and a reply without shareUrl end in the same toast.
        GetShareUrlResult url = reply.json == null ? null : JDJSON.parseObject(reply.json.toString(), GetShareUrlResult.class);
        if (url == null || TextUtils.isEmpty(url.shareUrl)) {
            getUI().showToast(context.getString(R.string.shareFailed));
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setUrl(url.shareUrl);
        shareInfo.setTitle(url.shareTitle);
        shareInfo.setSummary(url.shareWords);
        shareInfo.setIconUrl(url.shareImg);
        // Share type 0 picks friends; any other value, not only 1, picks Moments.
        shareInfo.setChannels(reply.number == 0 ? "Wxfriends" : "Wxmoments");
        getUI().startShare(shareInfo);
    }

    private static boolean succeeded(JSONObject json, String flag) {
        // optBoolean gives false when the flag is absent, so a reply missing it counts as failure.
        return json != null && json.optBoolean(flag);
    }

    /** A refused request shows the server's message; one that got no reply, the network hint. */
    private void failed(JSONObject json) {
        if (json == null) {
            // With no reply, hideProgress is not called on this path.
            getUI().commonNetWorkErrorTost();
        } else {
            getUI().hideProgress();
            getUI().showToast(json.optString("msg"));
        }
    }

    @Override
    protected void onAttach(IBaseUI ui) {
    }

    /** The screen is gone: its state goes with it. */
    @Override
    protected void onDetach(IBaseUI ui) {
        // MyCouponState is shared through getInstance, so it is dropped here, together with the
        // screen that used it.
        MyCouponState.destroyInstance();
    }

    @Override
    protected void onSuspend() {
    }

    /** Stands in for the screen while none is attached: every call does nothing. */
    @Override
    protected IBaseUI createNullObject() {
        // The proxy implements IMyCouponView, so every view method called through getUI() has
        // something to land on.
        return (IBaseUI) Proxy.newProxyInstance(IMyCouponView.class.getClassLoader(), new Class<?>[]{IMyCouponView.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // A boolean method must return false, because null for a primitive boolean
                        // return throws NullPointerException on unboxing; every other method
                        // returns null.
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }

    @Override
    public void onEvent(BaseEvent event) {
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
    }
}
