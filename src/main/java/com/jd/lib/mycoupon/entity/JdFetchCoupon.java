/*
 * Holds a fetchable coupon's display data as eight public strings and parcels them unchanged. The
 * protected constructor reads id first and then the remaining strings, matching writeToParcel
 * rather than the declaration order, and CREATOR goes through that constructor. Unlike JdCoupon,
 * nothing here trims the decimal part of faceValue or amountMoney or replaces null times with an
 * empty string.
 */
package com.jd.lib.mycoupon.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class JdFetchCoupon implements Parcelable {
    public String typeDescription;          // 领取上限
    public String faceValue;                // 面额
    public String id;                       // 优惠券的ID
    public String amountMoney;              // 消费金额
    public String fromTime;                 // 起用时间
    public String endTime;                  // 过期时间
    public String scope;                    // 适用范围描述
    public String couponRule;               // 优惠券用户说明链接

    public JdFetchCoupon() {

    }

    /**
     * id leads the sequence here and in writeToParcel; a new field must take the same position on
     * both sides, or every later string lands in the wrong field.
     */
    protected JdFetchCoupon(Parcel in) {
        id = in.readString();
        typeDescription = in.readString();
        faceValue = in.readString();
        amountMoney = in.readString();
        fromTime = in.readString();
        endTime = in.readString();
        scope = in.readString();
        couponRule = in.readString();
    }

    public static final Creator<JdFetchCoupon> CREATOR = new Creator<JdFetchCoupon>() {
        @Override
        public JdFetchCoupon createFromParcel(Parcel in) {
            return new JdFetchCoupon(in);
        }

        @Override
        public JdFetchCoupon[] newArray(int size) {
            return new JdFetchCoupon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(typeDescription);
        dest.writeString(faceValue);
        dest.writeString(amountMoney);
        dest.writeString(fromTime);
        dest.writeString(endTime);
        dest.writeString(scope);
        dest.writeString(couponRule);
    }
}
