/*
 * Coupon list item built on the shared coupon fields, mostly public fields with a few plain
 * accessors. The face value is normalised both ways: setFaceValue keeps only the part before the
 * first dot, and the getters return an empty string instead of null or empty. getType reports 1.
 */
package com.lib.mycoupon.core.mvp.model.entity;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 券的实体类
 */
public class CouponEntity extends BaseCouponEntity implements BaseEntity {
	/**
	 * 面值图标类型
	 */
	public int scopeType;

	/**
	 * 商户id
	 */
	public int venderId;
	
	/**
	 * 券批次号id <br>
	 */
	public String batchId;

	/**
	 * 商家id
	 */
	public String shopId;
	/**
	 * 券规则文案 <br>
	 */
	public String couponRule;

	/**
	 * 跳转链接
	 */
	public String jumpUrl;
	/**
	 * 弹框提示
	 */
	public String jumpTip;
	/**
	 * 跳转code
	 */
	public String jumpCode;
	/**
	 * 跳转链接
	 */
	public String jumpCodeUrl;

	/**
	 * 是否可以线上分享 <br>
	 */
	public boolean canShare;
	
	/**
	 * 是否可以分享售卖 <br>
	 */
    public boolean canSell;
	
	/**
	 * 是否打开券详情弹泡<br>
	 */
	public boolean isOpenDetail;
	
	/**
	 * 卖的id <br>
	 */
	public String sellId;

	/**
	 * 分享id <br>
	 */
	public String shareId;
	/**
	 * 实际收益
	 */
	public String actualIncome;
	
	/**
	 * 券的状态信息 <br>
	 */
	public String couponStateInfo;

	public String jumpOpenAppUrl;

	public int couponUseState;

	/** 扩展信息：倒计时与描述高亮 */
	public ExtInfo extInfo;

	public boolean withAvailableMore;

	public boolean offlineCoupon;

	/** 是否可以叠加 */
	public boolean canOverlay;

	public boolean withAvailableCross;

	public boolean canDelete;

	public String faceValueTop;

	/** 面值样式 "0".."5" */
	public String faceType;

	public String platformLimitDesc;

	/** 标签类型：1 会员，2 粉丝 */
	public int markingType;

	public int couponStyle;

	/**
	 * Nested holder reached through extInfo; it has no logic of its own.
	 */
	public static class ExtInfo {
		/** 剩余毫秒数 */
		public long countdownTime;

		public ArrayList<String> descriptionHighLight;
	}


	/**
	 * typeDescription lives in BaseCouponEntity; these accessors just read and write it.
	 */
	public String getTypeDescription() {
		return typeDescription;
	}

	public void setTypeDescription(String typeDescription) {
		this.typeDescription = typeDescription;
	}

	public String getFaceValue() {
		// Never returns null; a null or empty faceValue comes back as an empty string.
		return TextUtils.isEmpty(faceValue) ? "" : faceValue;
	}
	
	/**
	 * Leaves faceValue as it is. A value longer than 2 comes without its first character, e.g.
	 * "$100" gives "100". Values of 2 characters or fewer are kept whole.
	 */
	public String getFaceValueNoRmbFlag() {
		// 长度大于2时去掉首个字符
		if (TextUtils.isEmpty(faceValue))
			return "";
		else {
			if (faceValue.length() > 2)
				return faceValue.substring(1);
			return faceValue;
		}
	}

	/**
	 * 将面值后面小数位数据去掉
	 */
	public void setFaceValue(String faceValue) {
		// Null and empty are stored as an empty string; otherwise everything from the first dot on
		// is dropped, e.g. "12.50" becomes "12" and "100" stays as it is.
		if (TextUtils.isEmpty(faceValue))
			this.faceValue = "";
		else if (faceValue.contains("."))
			this.faceValue = faceValue.split("\\.")[0];
		else
			this.faceValue = faceValue;
	}

	public int getScopeType() {
		return this.scopeType;
	}

	/**
	 * id and scope come from BaseCouponEntity and are returned as stored, possibly null.
	 */
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getScope() {
		return this.scope;
	}

	public int getVenderId() {
		return this.venderId;
	}


	public String getBatchId() {
		return batchId;
	}

	
	public String getShopId() {
		return this.shopId;
	}

	public String getCouponRule() {
		return this.couponRule;
	}

	public void setCouponRule(String couponRule) {
		this.couponRule = couponRule;
	}

	public int getJumpFlag() {
		return this.jumpFlag;
	}

	public String getJumpUrl() {
		return this.jumpUrl;
	}

	public boolean isCanShare() {
		return canShare;
	}

	public void setCanShare(boolean canShare) {
		this.canShare = canShare;
	}

	public boolean isCanSell() {
		return canSell;
	}

	public void setCanSell(boolean canSell) {
		this.canSell = canSell;
	}

	/**
	 * Gives -1, the default from BaseCouponEntity, until typeCoupon is assigned.
	 */
	public int getTypeCoupon() {
		return this.typeCoupon;
	}

	@Override
	public int getType() {
		// Fixed at 1, the value FetchCouponEntity also returns; FetchHeaderEntity returns 0 and
		// NotifyEntity 8.
		return 1;
	}
}
