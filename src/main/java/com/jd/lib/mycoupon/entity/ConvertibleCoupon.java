/*
 * Holds a coupon record as ten public strings and moves it between Android components through the
 * Parcelable protocol. CREATOR rebuilds an instance through the protected constructor, which reads
 * exactly the sequence that writeToParcel writes. No field is checked or converted on either side.
 */
package com.jd.lib.mycoupon.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConvertibleCoupon implements Parcelable {
    public String typeDescription;
    public String faceValue;
    public String amountMoney;
    public String fromTime;
    public String endTime;
    public String category;
    public String roleId;
    public String key;
    public String limit;
    public String batchId;

    public ConvertibleCoupon() {}

    /**
     * Reads in the same order writeToParcel writes, which is not the declaration order: batchId
     * comes right after endTime, followed by limit, category, roleId and key. Reordering either
     * side alone shifts every later string into the wrong field.
     */
    protected ConvertibleCoupon(Parcel in) {
        typeDescription = in.readString();
        faceValue = in.readString();
        amountMoney = in.readString();
        fromTime = in.readString();
        endTime = in.readString();
        batchId = in.readString();
        limit = in.readString();
        category = in.readString();
        roleId = in.readString();
        key = in.readString();
    }

    public static final Creator<ConvertibleCoupon> CREATOR = new Creator<ConvertibleCoupon>() {
        @Override
        public ConvertibleCoupon createFromParcel(Parcel in) {
            return new ConvertibleCoupon(in);
        }

        @Override
        public ConvertibleCoupon[] newArray(int size) {
            return new ConvertibleCoupon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeDescription);
        dest.writeString(faceValue);
        dest.writeString(amountMoney);
        dest.writeString(fromTime);
        dest.writeString(endTime);
        dest.writeString(batchId);
        dest.writeString(limit);
        dest.writeString(category);
        dest.writeString(roleId);
        dest.writeString(key);
    }
}
