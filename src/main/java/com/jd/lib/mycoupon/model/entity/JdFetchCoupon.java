/*
 * Carries the seven text fields of a fetched coupon, all public, as an Android Parcelable. The
 * parcel constructor reads id first and then the remaining fields in declaration order, matching
 * writeToParcel. A change to the order in one method must be made in the other too, or the fields
 * land in the wrong slots.
 */
package com.jd.lib.mycoupon.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class JdFetchCoupon implements Parcelable {
    public String typeDescription;/// 优惠券类型描述
    public String faceValue; // 券面值
    public String id; //优惠券编号
    public String amountMoney; // 优惠券门槛金额描述
    public String fromTime; // 优惠券生效日期
    public String endTime; // 优惠券过期时间
    public String scope; // 适用范围描述

    public JdFetchCoupon() {
    }

    protected JdFetchCoupon(Parcel in) {
        id = in.readString();
        typeDescription = in.readString();
        faceValue = in.readString();
        amountMoney = in.readString();
        fromTime = in.readString();
        endTime = in.readString();
        scope = in.readString();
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
        // id is written first even though it is declared third, so the constructor must also read
        // it first.
        dest.writeString(id);
        dest.writeString(typeDescription);
        dest.writeString(faceValue);
        dest.writeString(amountMoney);
        dest.writeString(fromTime);
        dest.writeString(endTime);
        dest.writeString(scope);
    }
}
