package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 免费领取的券
 */
public class FetchCouponEntity extends BaseCouponEntity implements BaseEntity {

    public String batchId;

    /** The first and last day ("2026-12-01"), which the older receive list shows. */
    public String fromTime;
    public String endTime;

    /** 领取结果，领取后卡片显示"去使用" */
    public FetchResult fetchResult;

    /** 卡片在列表中的位置 */
    public int position;

    /** 卡片按钮上显示的文案 */
    public String text;

    @Override
    public int getType() {
        // Same code 1 as CouponEntity, so getType alone cannot tell the two apart.
        return 1;
    }
}
