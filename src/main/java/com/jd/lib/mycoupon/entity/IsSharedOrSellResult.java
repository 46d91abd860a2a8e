/*
 * Holds the answer to whether a coupon may go into the share or sell operation. It carries the
 * coupon itself, which of the two operations applies, the real-name status, and today's used and
 * maximum operation counts. The parcel carries the nested JdCoupon first, then the operation byte,
 * the flag and the two counts; msg and title are not part of it. CREATOR and writeToParcel must
 * keep this sequence in step.
 */
package com.jd.lib.mycoupon.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IsSharedOrSellResult implements Parcelable {
    public JdCoupon coupon;
    public String msg; //提示信息
    public String title; //信息标题
    /**
     * Compared against the share (0) and sell (1) constants below; a default-constructed result
     * holds 0, which reads as share.
     */
    public byte verificationPassExecuteOperation; //优惠券验证通过情况下的操作，0：共赢，1： 口令赚
    public boolean isAutonymAuthentication; //true.已实名认证， false:未实名认证
    public short todayOperationTime; //今日已共赢或已口令赚次数
    public short todayMaxOperationTime; //今日共赢或口令赚最大次数

    public static final byte share = 0; //共赢
    public static final byte sell = 1; //口令赚

    public IsSharedOrSellResult() {
    }

    protected IsSharedOrSellResult(Parcel in) {
        // Uses JdCoupon's class loader to find the nested type; a null coupon written by
        // writeParcelable reads back as null.
        coupon = in.readParcelable(JdCoupon.class.getClassLoader());
        verificationPassExecuteOperation = in.readByte();
        isAutonymAuthentication = in.readByte() != 0;
        // Each count is a short sent as an int, so the cast back restores the same value.
        todayOperationTime = (short) in.readInt();
        todayMaxOperationTime = (short) in.readInt();
    }

    public static final Creator<IsSharedOrSellResult> CREATOR = new Creator<IsSharedOrSellResult>() {
        @Override
        public IsSharedOrSellResult createFromParcel(Parcel in) {
            return new IsSharedOrSellResult(in);
        }

        @Override
        public IsSharedOrSellResult[] newArray(int size) {
            return new IsSharedOrSellResult[size];
        }
    };

    @Override
    public String toString() {
        return "IsSharedOrSellResult{" +
                "coupon=" + coupon +
                ", verificationPassExecuteOperation=" + verificationPassExecuteOperation +
                ", isAutonymAuthentication=" + isAutonymAuthentication +
                ", todayOperationTime=" + todayOperationTime +
                ", todayMaxOperationTime=" + todayMaxOperationTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(coupon, flags);
        dest.writeByte(verificationPassExecuteOperation);
        dest.writeByte((byte) (isAutonymAuthentication ? 1 : 0));
        dest.writeInt(todayOperationTime);
        dest.writeInt(todayMaxOperationTime);
    }
}
