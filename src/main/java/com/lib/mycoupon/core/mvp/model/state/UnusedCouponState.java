/*
 * Holds the mutable state of the unused-coupon screen as a plain bean: the current and patch pages
 * of coupons, the coupon IDs chosen for deletion with a select-all flag, results of delete,
 * convert and share/sell calls, and progress status. Each of the fourteen fields has only a getter
 * and a setter, and no method checks or derives anything. Callers therefore decide the order of
 * updates and keep related fields consistent.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareUrlEntity;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;

import java.util.HashSet;

public class UnusedCouponState {

    /**
     * Null until setUnUsedCouponEntity is called, so readers must handle a null page before the
     * first load.
     */
    private UnUsedCouponEntity unUsedCouponEntity;

    // 每次拉取的券的个数
    private int fetchNum = 0;

    // 待删除的ID
    private HashSet<String> selectCouponHashSet = new HashSet<>();

    // 是否是选中模式
    private boolean isAllSelectMode = false;

    private DeleteResult deleteResult;

    /**
     * Same type as unUsedCouponEntity but a separate slot, so setting one never changes the other.
     */
    private UnUsedCouponEntity patchCouponEntity;

    private ConvertibleCouponEntity convertibleCoupon;

    /**
     * Independent of convertibleCoupon: setting the entity does not update this flag, and the flag
     * does not clear the entity.
     */
    private boolean canCovertCoupon = false;

    /**
     * Starts at 0. No values are defined here, so their meaning lives with the callers.
     */
    private int processStatus  = 0;

    /**
     * Starts as an empty string rather than null, so getStatus is non-null until setStatus(null)
     * is called.
     */
    private String status  = "";

    private ShareSellAuthEntity shareSellAuth;

    private ShareUrlEntity shareUrlEntity;

    private Result result;

    /**
     * Holds one coupon at a time, and each set replaces the previous one.
     */
    private CouponEntity curShareOrSellCoupon;

    /********************************************
     ****************传递属性方法****************
     *******************************************/

    /**
     * 设置当前屏幕数据
     *
     * @param unUsedCouponEntity
     */
    public void setUnUsedCouponEntity(UnUsedCouponEntity unUsedCouponEntity) {
        this.unUsedCouponEntity = unUsedCouponEntity;
    }

    public UnUsedCouponEntity getUnUsedCouponEntity() {
        return unUsedCouponEntity;
    }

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
        // Returns the live set, not a copy, so callers that add or remove IDs change this state
        // directly.
        return selectCouponHashSet;
    }

    public void setSelectCouponHashSet(HashSet<String> selectCouponHashSet) {
        // Swaps the reference, so a set obtained earlier from the getter stops reflecting state,
        // and null makes the getter return null.
        this.selectCouponHashSet = selectCouponHashSet;
    }

    public boolean isAllSelectMode() {
        return isAllSelectMode;
    }

    public void setAllSelectMode(boolean allSelectMode) {
        // Only stores the flag and neither fills nor clears selectCouponHashSet.
        isAllSelectMode = allSelectMode;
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
        // No bounds check, so any int, including zero or a negative, is stored as given.
        this.fetchNum = fetchNum;
    }

}
