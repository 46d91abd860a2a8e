package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 可兑换的券
 */
public class ConvertibleCouponEntity extends BaseCouponEntity {

    /** 分类名称*/
    public String category;

    /** 真实的兑换使用值*/
    public String key;

    /** 最小消费金额*/
    public String limit;
    
    /**
     * 角色
	 */
    public String roleId;
    
    /**
     * 批次号
     */
    public String batchId;
}
