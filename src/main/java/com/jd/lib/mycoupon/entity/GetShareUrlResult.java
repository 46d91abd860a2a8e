/*
 * Holds the share channel and the link, title, text and icon used to share a coupon, and parcels
 * part of it. Only shareChannel and shareUrl are written and read, in that order, so the title,
 * words and image stay with the object that was given them.
 */
package com.jd.lib.mycoupon.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GetShareUrlResult implements Parcelable {
    public byte shareChannel;   //分享来源参数
    public String shareUrl;     //分享地址
    public String shareTitle;   //分享地址标题
    public String shareWords;   //分享文案
    public String shareImg;     //分享图标

    public GetShareUrlResult() {
    }

    /**
     * Reads the channel byte first and the URL second, mirroring writeToParcel; shareTitle,
     * shareWords and shareImg stay null on an instance built here.
     */
    protected GetShareUrlResult(Parcel in) {
        shareChannel = in.readByte();
        shareUrl = in.readString();
    }

    public static final Creator<GetShareUrlResult> CREATOR = new Creator<GetShareUrlResult>() {
        @Override
        public GetShareUrlResult createFromParcel(Parcel in) {
            return new GetShareUrlResult(in);
        }

        @Override
        public GetShareUrlResult[] newArray(int size) {
            return new GetShareUrlResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(shareChannel);
        dest.writeString(shareUrl);
    }

    @Override
    public String toString() {
        // Lists all five fields, including the three that are not parcelled, and labels the
        // channel as ShareChannel.
        return "GetShareUrlResult{" +
                "ShareChannel=" + shareChannel +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareWords='" + shareWords + '\'' +
                ", shareImg='" + shareImg + '\'' +
                '}';
    }
}
