/*
 * Keeps the state of the expired-coupon list: the loaded list, a patch list, the result of a
 * delete, and the batch-delete selection. The selection is held as two id sets plus an all-select
 * flag. The code here only stores them and leaves how they combine to callers. getDeleteMaxCount
 * derives the batch-delete limit from the loaded list.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.weltetia.cleanmvp.engine.BaseState;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;

import java.util.HashSet;

/**
 * 已过期的旧版优惠券
 */
public class ExpiredCouponState extends BaseState {

    /**
     * 已过期的旧版优惠券列表
     */
    private CommonCouponEntity commonCouponEntity;

    private DeleteResult deleteResult;

    public CommonCouponEntity getCommonCouponEntity() {
        return commonCouponEntity;
    }

    public void setCommonCouponEntity(CommonCouponEntity commonCouponEntity) {
        this.commonCouponEntity = commonCouponEntity;
    }

    public DeleteResult getDeleteResult() {
        return deleteResult;
    }

    public void setDeleteResult(DeleteResult deleteResult) {
        this.deleteResult = deleteResult;
    }

    private CommonCouponEntity patchCouponEntity;

    public CommonCouponEntity getPatchCouponEntity() {
        return patchCouponEntity;
    }

    public void setPatchCouponEntity(CommonCouponEntity patchCouponEntity) {
        this.patchCouponEntity = patchCouponEntity;
    }

    /**
     * Starts empty rather than null. The getter hands out this same set, so callers that add or
     * remove ids change the state directly. Passing null to the setter makes later getter calls
     * return null.
     */
    private HashSet<String> selectCouponHashSet = new HashSet<>();

    public HashSet<String> getSelectCouponHashSet() {
        return selectCouponHashSet;
    }

    public void setSelectCouponHashSet(HashSet<String> selectCouponHashSet) {
        this.selectCouponHashSet = selectCouponHashSet;
    }

    private HashSet<String> reverseSelectCouponHashSet = new HashSet<>();

    public HashSet<String> getReverseSelectCouponHashSet() {
        return reverseSelectCouponHashSet;
    }

    public void setReverseSelectCouponHashSet(HashSet<String> reverseSelectCouponHashSet) {
        this.reverseSelectCouponHashSet = reverseSelectCouponHashSet;
    }

    /**
     * Uses maxDelCount only when the list is loaded and the value is non-zero. A maxDelCount of 30
     * gives 30, a null list or a maxDelCount of 0 gives 100, and a negative value is returned as
     * is.
     */
    public int getDeleteMaxCount() {
        if (commonCouponEntity != null && commonCouponEntity.maxDelCount != 0) {
            return commonCouponEntity.maxDelCount;
        }
        return 100;
    }

    /**
     * 全选状态
     */
    private boolean isAllSelectMode = false;

    /**
     * 全选状态
     */
    public boolean isAllSelectMode() {
        return isAllSelectMode;
    }

    /**
     * 设置全选状态
     */
    public void setAllSelectMode(boolean isAllSelectMode) {
        this.isAllSelectMode = isAllSelectMode;
    }

    /**
     * Leaves every field unchanged, whatever type is passed.
     */
    @Override
    public void clearState(int type) {

    }
}
