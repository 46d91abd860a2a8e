/*
 * Carries coupon rule settings (a batch-delete flag, a code and two explanation texts) across
 * Parcel boundaries, with CREATOR and writeToParcel sharing one fixed field order.
 */
package com.jd.lib.mycoupon.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponRule implements Parcelable {
    public boolean batchDelete;
    public String myWhiteCoupon; //口令优惠券说明
    public int code;
    public String exchangeCoupon; //兑换优惠券说明

    public CouponRule() {}

    protected CouponRule(Parcel in) {
        // The boolean travels as one byte: writeToParcel sends 1 or 0, and any nonzero byte reads
        // back as true.
        batchDelete = in.readByte() != 0;
        myWhiteCoupon = in.readString();
        code = in.readInt();
        exchangeCoupon = in.readString();
    }

    public static final Creator<CouponRule> CREATOR = new Creator<CouponRule>() {
        @Override
        public CouponRule createFromParcel(Parcel in) {
            return new CouponRule(in);
        }

        @Override
        public CouponRule[] newArray(int size) {
            return new CouponRule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (batchDelete ? 1 : 0));
        dest.writeString(myWhiteCoupon);
        dest.writeInt(code);
        dest.writeString(exchangeCoupon);
    }

    /**
     * These two URLs are outside the parcel sequence, so an instance rebuilt by CREATOR has both
     * null.
     */
    public String autonymAuthenticationUrl; //实名认证页地址
    public String socialCouponRuleUrl;      //共赢说明页地址
}
