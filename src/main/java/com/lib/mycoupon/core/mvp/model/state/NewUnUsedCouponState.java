/*
 * Keeps the state of the unused-coupon list screen on top of BaseListState, whose inherited data
 * field holds the loaded UnUsedCouponEntity. Besides the batch-delete selection and the delete
 * result, it stores the outcome of separate requests: coupon conversion, sharing or selling a
 * coupon, a share link, a generic result, a fetch count, a notification and an hour coupon status.
 * Each outcome goes into its own field through a setter and is read back through the matching
 * getter. Only getDeleteMaxCount reads another field, data.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.weltetia.cleanmvp.engine.BaseListState;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.entity.HourCouponStatus;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareUrlEntity;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;

import java.util.HashSet;

public class NewUnUsedCouponState extends BaseListState<UnUsedCouponEntity> {

    private DeleteResult deleteResult;

    private UnUsedCouponEntity patchCouponEntity;

    /**
     * Initialised empty, so callers can add ids right after construction. getSelectCouponHashSet
     * returns this same instance rather than a copy, so changes through it update this state.
     */
    private HashSet<String> selectCouponHashSet = new HashSet<>();

    private HashSet<String> reverseSelectCouponHashSet = new HashSet<>();

    /**
     * 全选状态
     */
    private boolean isAllSelectMode = false;

    /**
     * canCovertCoupon and convertibleCoupon are set by separate setters and nothing here ties them
     * together. The flag may therefore be true while convertibleCoupon is still null.
     */
    private boolean canCovertCoupon = false;

    private ConvertibleCouponEntity convertibleCoupon;

    /**
     * processStatus starts at 0 and status starts as an empty string. Before any setter runs,
     * getStatus returns a non-null string.
     */
    private int processStatus = 0;

    private String status = "";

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

    public HashSet<String> getSelectCouponHashSet() {
        return selectCouponHashSet;
    }

    public void setSelectCouponHashSet(HashSet<String> selectCouponHashSet) {
        this.selectCouponHashSet = selectCouponHashSet;
    }

    public HashSet<String> getReverseSelectCouponHashSet() {
        return reverseSelectCouponHashSet;
    }

    public void setReverseSelectCouponHashSet(HashSet<String> reverseSelectCouponHashSet) {
        this.reverseSelectCouponHashSet = reverseSelectCouponHashSet;
    }

    public boolean isAllSelectMode() {
        return isAllSelectMode;
    }

    public void setAllSelectMode(boolean isAllSelectMode) {
        this.isAllSelectMode = isAllSelectMode;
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

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This is set independently of shareSellAuth and shareUrlEntity. Picking a different coupon
     * does not clear them, so they keep the previous coupon's values until replaced.
     */
    private CouponEntity curShareOrSellCoupon;

    public CouponEntity getCurShareOrSellCoupon() {
        return curShareOrSellCoupon;
    }

    public void setCurShareOrSellCoupon(CouponEntity curShareOrSellCoupon) {
        this.curShareOrSellCoupon = curShareOrSellCoupon;
    }

    private ShareSellAuthEntity shareSellAuth;

    public ShareSellAuthEntity getShareSellAuth() {
        return shareSellAuth;
    }

    public void setShareSellAuth(ShareSellAuthEntity shareSellAuth) {
        this.shareSellAuth = shareSellAuth;
    }

    /**
     * 分享链接
     */
    private ShareUrlEntity shareUrlEntity;

    public ShareUrlEntity getShareUrlEntity() {
        return shareUrlEntity;
    }

    public void setShareUrlEntity(ShareUrlEntity shareUrlEntity) {
        this.shareUrlEntity = shareUrlEntity;
    }

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    private int fetchNum = 0;

    /**
     * 领取的优惠券数量
     */
    public int getFetchNum() {
        return fetchNum;
    }

    /**
     * 设置领取的优惠券数量
     */
    public void setFetchNum(int fetchNum) {
        this.fetchNum = fetchNum;
    }

    /**
     * 通知消息
     */
    private NotifyEntity notifyEntity;

    public NotifyEntity getNotifyEntity() {
        return notifyEntity;
    }

    public void setNotifyEntity(NotifyEntity notifyEntity) {
        this.notifyEntity = notifyEntity;
    }

    private HourCouponStatus hourCouponStatus;

    public HourCouponStatus getHourCouponStatus() {
        return hourCouponStatus;
    }

    public void setHourCouponStatus(HourCouponStatus hourCouponStatus) {
        this.hourCouponStatus = hourCouponStatus;
    }

    /**
     * Reads maxDelCount from the inherited data field. With data loaded and a maxDelCount of 20 it
     * returns 20. With data null or a maxDelCount of 0 it falls back to 100.
     */
    public int getDeleteMaxCount() {
        if (data != null && data.maxDelCount != 0) {
            return data.maxDelCount;
        }
        return 100;
    }

}
