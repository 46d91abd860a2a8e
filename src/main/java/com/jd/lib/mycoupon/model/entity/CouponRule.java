/*
 * Carries a coupon rule's flag, numeric code and three text fields as an Android Parcelable so it
 * can be passed between components. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.jd.lib.mycoupon.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponRule implements Parcelable {
    public boolean batchDelete;
    public String description;
    public String myWhiteCoupon;
    public int code;
    public String exchangeCoupon;

    public CouponRule() {
    }

    /**
     * Reads must mirror writeToParcel one for one: flag byte, description, myWhiteCoupon, code,
     * exchangeCoupon. Reordering either side shifts every later field.
     */
    protected CouponRule(Parcel in) {
        batchDelete = in.readByte() != 0;
        description = in.readString();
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
        // The boolean is stored as a single byte, 1 or 0, and read back as true when nonzero.
        dest.writeByte((byte) (batchDelete ? 1 : 0));
        dest.writeString(description);
        dest.writeString(myWhiteCoupon);
        dest.writeInt(code);
        dest.writeString(exchangeCoupon);
    }
}
