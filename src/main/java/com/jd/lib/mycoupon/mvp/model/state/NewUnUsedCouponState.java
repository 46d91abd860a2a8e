/*
 * Holds the whole state of the unused-coupon list screen on top of BaseListState typed on
 * UnUsedCouponEntity: the convertible coupon data, a patch entity, the coupon currently being
 * shared or sold with its auth and share URL, the last Result and DeleteResult, the hourly coupon
 * status, a notification, and the multi-select bookkeeping. Every method is a plain getter or
 * setter, so the class keeps no rule between fields; turning on all-select mode does not fill
 * selectCouponHashSet, and callers must keep the two consistent themselves.
 */
package com.jd.lib.mycoupon.mvp.model.state;

import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.entity.HourCouponStatus;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareUrlEntity;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;
import com.weltetia.cleanmvp.engine.BaseListState;

import java.util.HashSet;

public class NewUnUsedCouponState extends BaseListState<UnUsedCouponEntity> {
    //优惠券转钢镚
    private ConvertibleCouponEntity convertibleCoupon;
    private UnUsedCouponEntity patchCouponEntity;
    private CouponEntity curShareOrSellCoupon;
    private Result result;
    /**
     * Starts at 0 and changes only through setFetchNum, which stores any int, negatives included.
     */
    private int fetchNum = 0;
    private NotifyEntity notifyEntity;
    /**
     * Created empty with the object, so getSelectCouponHashSet is non-null until a caller passes
     * null to the setter; being a HashSet of strings, adding the same key twice keeps one entry.
     */
    private HashSet<String> selectCouponHashSet = new HashSet<>();
    //全选标志位
    private boolean isAllSelectMode = false;
    //是否满足转钢镚条件
    private boolean canCovertCoupon = false;
    // 处理状态
    private int processStatus = 0;
    /**
     * Starts as an empty string rather than null, so getStatus returns non-null until setStatus is
     * given null.
     */
    private String status = "";
    private ShareSellAuthEntity shareSellAuth;
    private ShareUrlEntity shareUrlEntity;
    private HourCouponStatus hourCouponStatus;
    private DeleteResult deleteResult;

    public DeleteResult getDeleteResult() {
        return deleteResult;
    }

    public void setDeleteResult(DeleteResult deleteResult) {
        this.deleteResult = deleteResult;
    }

    public UnUsedCouponEntity getPatchCouponEntity() {
        return patchCouponEntity;
    }

    public void setPatchCouponEntity(UnUsedCouponEntity patchCouponEntity) {
        this.patchCouponEntity = patchCouponEntity;
    }

    /**
     * Returns the live set, not a copy, so adding or removing keys through it changes this state
     * directly.
     */
    public HashSet<String> getSelectCouponHashSet() {
        return selectCouponHashSet;
    }

    /**
     * Replaces the set outright; the old set is dropped rather than merged, and a null argument is
     * stored as is.
     */
    public void setSelectCouponHashSet(HashSet<String> selectCouponHashSet) {
        this.selectCouponHashSet = selectCouponHashSet;
    }

    public boolean isAllSelectMode() {
        return isAllSelectMode;
    }

    public void setAllSelectMode(boolean allSelectMode) {
        this.isAllSelectMode = allSelectMode;
    }

    public boolean isCanCovertCoupon() {
        return canCovertCoupon;
    }

    public ConvertibleCouponEntity getConvertibleCoupon() {
        return convertibleCoupon;
    }

    public void setConvertibleCoupon(ConvertibleCouponEntity convertibleCoupon) {
        this.convertibleCoupon = convertibleCoupon;
    }

    public void setCanCovertCoupon(boolean canCovertCoupon) {
        this.canCovertCoupon = canCovertCoupon;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    /**
     * Any int is accepted; this class gives no meaning to particular values beyond the default of
     * 0.
     */
    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CouponEntity getCurShareOrSellCoupon() {
        return curShareOrSellCoupon;
    }

    public void setCurShareOrSellCoupon(CouponEntity curShareOrSellCoupon) {
        this.curShareOrSellCoupon = curShareOrSellCoupon;
    }

    public ShareSellAuthEntity getShareSellAuth() {
        return shareSellAuth;
    }

    public void setShareSellAuth(ShareSellAuthEntity shareSellAuth) {
        this.shareSellAuth = shareSellAuth;
    }

    public ShareUrlEntity getShareUrlEntity() {
        return shareUrlEntity;
    }

    public void setShareUrlEntity(ShareUrlEntity shareUrlEntity) {
        this.shareUrlEntity = shareUrlEntity;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public int getFetchNum() {
        return fetchNum;
    }

    public void setFetchNum(int fetchNum) {
        this.fetchNum = fetchNum;
    }

    public NotifyEntity getNotifyEntity() {
        return notifyEntity;
    }

    public void setNotifyEntity(NotifyEntity notifyEntity) {
        this.notifyEntity = notifyEntity;
    }

    public HourCouponStatus getHourCouponStatus() {
        return hourCouponStatus;
    }

    public void setHourCouponStatus(HourCouponStatus hourCouponStatus){
        this.hourCouponStatus = hourCouponStatus;
    }
}
