package com.lib.mycoupon.core.mvp.model.entity;

/**
 * Shared coupon fields. typeCoupon stays -1 until it is set.
 */
public class BaseCouponEntity {
	/**
	 * 券的类型 <br>
	 * 默认值为-1。 <br>
	 */
    public int typeCoupon = -1;

	/**
	 * 券描述 <br>
	 */
	public String typeDescription;

	/**
	 * 是否隐藏按钮 <br>
	 */
	public boolean hiddenButton;

	public String makingIconNum;
	/*是否是限时券 */
    public boolean isHourCoupon;
	
	public  String id;/*券id */
	
	public  String startDay;/*券开始日期 */
	
	public  String endDay;/*券结束日期 */

    public  String endMinute;/*券结束时间,用于限时券 */

	public  String scope;/*券的使用范围 */
	
	public String discountFreight;/*券的优惠运费 */
	
	public String startAndEndTime;/*券的有效起止日期文案 */
	
	public String couponBgColorNum;/*券背景颜色数字 */
     
    public String couponFaceDescription;

    /**
     * Setting this field directly skips the decimal trimming in CouponEntity.setFaceValue.
     */
    public String faceValue;/*券面值 */
    
    public int jumpFlag;
    
    public String withAvailable;
    
    public String iconButtonColor;/*券的ICON颜色 */

    public String startMinute;/*限时券开始时间分钟 */

	public int makeStatus;
}
