/*
 * Keeps the unused-coupon screen's data as a plain object that, unlike the other state classes
 * here, extends no base class and so has no clearState. It holds the unused coupon entity itself,
 * the convertible coupon, a patch entity, the coupon being shared or sold with its auth and share
 * URL, the last Result and DeleteResult, a fetch count and the multi-select fields. Each method is
 * a plain getter or setter with no checks, so callers set values in whatever order their flow
 * needs and must keep the selection flag and set consistent.
 */
package com.jd.lib.mycoupon.mvp.model.state;

import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareUrlEntity;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;

import java.util.HashSet;

public class UnusedCouponState {
    private UnUsedCouponEntity unUsedCouponEntity;
    private ConvertibleCouponEntity convertibleCoupon;
    private UnUsedCouponEntity patchCouponEntity;
    private CouponEntity curShareOrSellCoupon;
    private Result result;
    /**
     * Starts at 0; setFetchNum stores any int unchanged.
     */
    private int fetchNum = 0;
    private ShareSellAuthEntity shareSellAuth;
    private ShareUrlEntity shareUrlEntity;
    private DeleteResult deleteResult;

    /**
     * Stores the reference given, null included; getUnUsedCouponEntity returns that same object.
     */
    public void setUnUsedCouponEntity(UnUsedCouponEntity unUsedCouponEntity){
        this.unUsedCouponEntity = unUsedCouponEntity;
    }

    public UnUsedCouponEntity getUnUsedCouponEntity(){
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

    /**
     * Returns the live set, so callers that add or remove keys through it change this object's
     * selection directly.
     */
    public HashSet<String> getSelectCouponHashSet() {
        return selectCouponHashSet;
    }

    public void setSelectCouponHashSet(HashSet<String> selectCouponHashSet) {
        this.selectCouponHashSet = selectCouponHashSet;
    }

    public boolean isAllSelectMode() {
        return isAllSelectMode;
    }

    public void setAllSelectMode(boolean allSelectMode) {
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

    /**
     * Declared after the methods, but Java runs field initializers when the object is constructed,
     * so the set is already non-null and empty before any method can read it; duplicate keys
     * collapse into one entry.
     */
    private HashSet<String> selectCouponHashSet = new HashSet<>();
    //全选标志位
    private boolean isAllSelectMode = false;
    //是否满足转钢镚条件
    private boolean canCovertCoupon = false;

    // 处理状态
    private int processStatus = 0;
    /**
     * Defaults to an empty string, so getStatus is non-null until setStatus is given null.
     */
    private String status = "";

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
}
