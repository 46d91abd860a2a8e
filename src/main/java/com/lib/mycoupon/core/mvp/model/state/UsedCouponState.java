/*
 * Keeps the state of the used-coupon list: the loaded list, a patch list, the coupon chosen for
 * sharing or selling with its request result, and the batch-delete selection and delete result.
 * Each field is a plain reference that is set and read back unchanged. getDeleteMaxCount is the
 * only derived value.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.weltetia.cleanmvp.engine.BaseState;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.entity.Result;

import java.util.HashSet;

public class UsedCouponState extends BaseState {

    /**
     * 已使用的旧版优惠券列表
     */
    private CommonCouponEntity commonCouponEntity;

    public CommonCouponEntity getCommonCouponEntity() {
        return commonCouponEntity;
    }

    public void setCommonCouponEntity(CommonCouponEntity commonCouponEntity) {
        this.commonCouponEntity = commonCouponEntity;
    }

    /**
     * curShareSellCoupon and curResult are stored by separate setters. curResult therefore stays
     * from the previous request until it is replaced.
     */
    private CouponEntity curShareSellCoupon;

    public CouponEntity getCurShareSellCoupon() {
        return curShareSellCoupon;
    }

    public void setCurShareSellCoupon(CouponEntity curShareSellCoupon) {
        this.curShareSellCoupon = curShareSellCoupon;
    }

    private Result curResult;

    public Result getCurResult() {
        return curResult;
    }

    public void setCurResult(Result curResult) {
        this.curResult = curResult;
    }

    /**
     * Ignores the type argument and keeps every field.
     */
    @Override
    public void clearState(int state) {

    }

    private DeleteResult deleteResult;

    public DeleteResult getDeleteResult() {
        return deleteResult;
    }

    public void setDeleteResult(DeleteResult deleteResult) {
        this.deleteResult = deleteResult;
    }

    private HashSet<String> selectCouponHashSet = new HashSet<>();

    public HashSet<String> getSelectCouponHashSet() {
        return selectCouponHashSet;
    }

    public void setSelectCouponHashSet(HashSet<String> selectCouponHashSet) {
        this.selectCouponHashSet = selectCouponHashSet;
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
     * There is no setter, so this set is never replaced. It changes only through the instance
     * returned by getReverseSelectCouponHashSet.
     */
    private HashSet<String> reverseSelectCouponHashSet = new HashSet<>();

    public HashSet<String> getReverseSelectCouponHashSet() {
        return reverseSelectCouponHashSet;
    }

    private CommonCouponEntity patchCouponEntity;

    public void setPatchCouponEntity(CommonCouponEntity patchCouponEntity) {
        this.patchCouponEntity = patchCouponEntity;
    }

    public CommonCouponEntity getPatchCouponEntity() {
        return patchCouponEntity;
    }

    /**
     * Returns maxDelCount only for a loaded list with a non-zero value. A maxDelCount of 50 gives
     * 50, and a missing list or a value of 0 gives 100.
     */
    public int getDeleteMaxCount() {
        if (commonCouponEntity != null && commonCouponEntity.maxDelCount != 0) {
            return commonCouponEntity.maxDelCount;
        }
        return 100;
    }
}
