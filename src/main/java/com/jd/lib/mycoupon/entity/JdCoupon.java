/*
 * Models one coupon in the user's coupon list: its state in the share and sell flows, face value,
 * threshold, validity, scope, platform and area limits, and jump target. Public fields hold list
 * and operation state. Private fields hold the coupon data behind getters and setters, some of
 * which normalize values: setFaceValue and setAmountMoney drop a decimal part, and getFromTime and
 * getEndTime turn null into an empty string. Equality and hashing rest only on id, so collections
 * treat two instances with the same id as one coupon. Every field crosses the Parcel in one fixed
 * order shared by the protected constructor and writeToParcel.
 */
package com.jd.lib.mycoupon.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class JdCoupon implements Parcelable {
    /**
     * The default 0 matches none of SHAREING through ALREADY_USE, which run from 1 to 5.
     */
    public byte couponUseState; // 优惠券状态 (1.共赢中；2.共赢结束；3.口令赚中；4.口令赚结束；5：已使用；)
    public boolean select;
    public boolean isOpenDetail;
    public boolean canShare;  //能否共赢
    public boolean canSell;    //能否口令赚
    public String actualIncome;  //共赢或口令赚收益
    public String shareId; //共赢ID
    public String sellId;  //口令赚ID

    private String typeDescription;//领取上限
    private String faceValue;//面额
    /**
     * Sole basis of equals and hashCode; it must be non-null before an instance is hashed or
     * compared, since both call methods on it.
     */
    private String id;//优惠券主键
    private String amountMoney;//起用金额
    private String fromTime;//领取时间
    private String endTime;//过期时间
    private String scope;//适用范围 自营商品
    /**
     * The value 3 is both SCOPE_TYPE_STORE_LIMITED_PRODUCT and SCOPE_TYPE_SHOP, so a check against
     * either matches the same coupons, and the two cannot both be case labels in one switch.
     */
    private int scopeType;//适用范围类型，见 SCOPE_TYPE_*
    private int venderId;//适用范围 0自营，非0为店铺id
    private String deadLineDay;//剩余天数描述
    private boolean willExpire;//将于X天后（时分秒等）过期
    /**
     * Uses 0 and 1 (NOT_LIMIT_PLATFORM, LIMIT_PLATFORM), while areaLimitType uses 1 and 2.
     */
    private int platform;//是否限平台，见 NOT_LIMIT_PLATFORM / LIMIT_PLATFORM
    /**
     * Joined for display by getPlatformDescription; the setter stores the caller's list itself, so
     * later changes to that list show here.
     */
    private ArrayList<String> platformDescription;
    /**
     * Uses NOT_LIMIT_AREA (1) and LIMIT_AREA (2); the default 0 is neither.
     */
    private int areaLimitType;//是否限区域
    private String areaLimitDescription;//限区域描述
    private String scopeTypeDescription;//限品类描述
    private String batchId;//优惠券批次ID
    private boolean isNew;//是否新券
    private String shopId;//店铺ID
    private String couponRule;//优惠券规则
    private int jumpFlag;//是否显示跳转
    private String jumpUrl;//跳转URL

    /**
     * 0：未使用不限制平台
     */
    public static final int NOT_LIMIT_PLATFORM = 0;
    /**
     * 1：未使用限制平台
     */
    public static final int LIMIT_PLATFORM = 1;

    /**
     * 1：未使用不限区域
     */
    public static final int NOT_LIMIT_AREA = 1;
    /**
     * 2：未使用限制区域
     */
    public static final int LIMIT_AREA = 2;

    /**
     * 0：全部
     */
    public static final int SCOPE_TYPE_ALL_TYPE = 0;
    /**
     * 1：限品类
     */
    public static final int SCOPE_TYPE_LIMITED_PRODUCT = 1;
    /**
     * 2：限店铺
     */
    public static final int SCOPE_TYPE_LIMITED_STORE = 2;
    /**
     * 3：店铺限品类
     */
    public static final int SCOPE_TYPE_STORE_LIMITED_PRODUCT = 3;
    /**
     * 10：免运费
     */
    public static final int SCOPE_TYPE_EXEMPT_FREIGHT = 10;
    /**
     * 100：定向
     */
    public static final int SCOPE_TYPE_CLIENT_DEDICATED = 100;
    /**
     * 3：店铺券第三方券
     */
    public static final int SCOPE_TYPE_SHOP = 3;


    /**
     * Values of couponUseState: 1 and 2 belong to the share flow, 3 and 4 to the sell flow, and 5
     * marks a used coupon.
     */
    public static final byte SHAREING = 1;//共赢中
    public static final byte SHARE_END = 2;//共赢结束
    public static final byte SELLING = 3;//口令赚中
    public static final byte SELL_END = 4;//口令赚结束
    public static final byte ALREADY_USE = 5;//已使用

    public void setSelect(boolean select) {
        this.select = select;
    }

    public JdCoupon() {
    }

    /**
     * Reads in the order writeToParcel writes, starting with actualIncome and the public state
     * fields before the private coupon data. Moving any read or write alone shifts every later
     * value.
     */
    protected JdCoupon(Parcel in) {
        actualIncome = in.readString();
        couponUseState = in.readByte();
        select = in.readByte() != 0;
        isOpenDetail = in.readByte() != 0;
        canShare = in.readByte() != 0;
        canSell = in.readByte() != 0;
        shareId = in.readString();
        sellId = in.readString();
        typeDescription = in.readString();
        faceValue = in.readString();
        id = in.readString();
        amountMoney = in.readString();
        fromTime = in.readString();
        endTime = in.readString();
        scope = in.readString();
        scopeType = in.readInt();
        venderId = in.readInt();
        deadLineDay = in.readString();
        willExpire = in.readByte() != 0;
        platform = in.readInt();
        // Rebuilds the list written by writeStringList; a null list comes back null and an empty
        // one comes back empty.
        platformDescription = in.createStringArrayList();
        areaLimitType = in.readInt();
        areaLimitDescription = in.readString();
        scopeTypeDescription = in.readString();
        batchId = in.readString();
        isNew = in.readByte() != 0;
        shopId = in.readString();
        couponRule = in.readString();
        jumpFlag = in.readInt();
        jumpUrl = in.readString();
    }

    public static final Creator<JdCoupon> CREATOR = new Creator<JdCoupon>() {
        @Override
        public JdCoupon createFromParcel(Parcel in) {
            return new JdCoupon(in);
        }

        @Override
        public JdCoupon[] newArray(int size) {
            return new JdCoupon[size];
        }
    };

    @Override
    public int hashCode() {
        // Calls hashCode on id directly, so a coupon without an id must not go into a hash-based
        // collection.
        return this.id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Exact class comparison means an instance of a subclass never equals a plain JdCoupon,
        // even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final JdCoupon other = (JdCoupon) o;
        // Two coupons with the same id are equal whatever their other fields hold, which keeps
        // equals consistent with hashCode.
        return this.id.equals(other.id);
    }

    /**
     * Joins the stored entries with 、 between them and none after the last. For example, ["A",
     * "B", "C"] gives "A、B、C", one entry gives just that entry, and a null or empty list gives an
     * empty string.
     */
    public String getPlatformDescription() {

        StringBuilder platformDescription = new StringBuilder();
        if (this.platformDescription != null && this.platformDescription.size() > 0) {
            for (int i = 0; i < this.platformDescription.size(); i++) {
                if (i != this.platformDescription.size() - 1) {
                    platformDescription.append(this.platformDescription.get(i)).append("、");
                } else {
                    platformDescription.append(this.platformDescription.get(i));
                }
            }
        }
        return platformDescription.toString();
    }

    public void setPlatformDescription(ArrayList<String> platformDescription) {
        this.platformDescription = platformDescription;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public String getFaceValue() {
        return faceValue;
    }

    /**
     * Null or empty becomes "". Otherwise everything from the first dot on is dropped: "20.50"
     * splits into ["20", "50"] and is stored as "20", while "20" is kept as is.
     */
    public void setFaceValue(String faceValue) {
        if (TextUtils.isEmpty(faceValue)) {
            this.faceValue = "";
        } else {
            if (faceValue.contains(".")) {
                this.faceValue = faceValue.split("\\.")[0];
            } else {
                this.faceValue = faceValue;
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmountMoney() {
        return amountMoney;
    }

    /**
     * Same truncation as setFaceValue: "199.00" is stored as "199", and null or empty becomes "".
     */
    public void setAmountMoney(String amountMoney) {
        if (TextUtils.isEmpty(amountMoney)) {
            this.amountMoney = "";
        } else {
            if (amountMoney.contains(".")) {
                this.amountMoney = amountMoney.split("\\.")[0];
            } else {
                this.amountMoney = amountMoney;
            }
        }
    }

    public String getFromTime() {
        // Returns "" for null or empty so callers can display or concatenate without a null check;
        // the field itself may still be null, and toString and the parcel use the raw value.
        return (TextUtils.isEmpty(fromTime)) ? "" : fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getEndTime() {
        return (TextUtils.isEmpty(endTime)) ? "" : endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public String getDeadLineDay() {
        return deadLineDay;
    }

    public void setDeadLineDay(String deadLineDay) {
        this.deadLineDay = deadLineDay;
    }

    public boolean isWillExpire() {
        return willExpire;
    }

    public void setWillExpire(boolean willExpire) {
        this.willExpire = willExpire;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getAreaLimitType() {
        return areaLimitType;
    }

    public void setAreaLimitType(int areaLimitType) {
        this.areaLimitType = areaLimitType;
    }

    public String getAreaLimitDescription() {
        return areaLimitDescription;
    }

    public void setAreaLimitDescription(String areaLimitDescription) {
        this.areaLimitDescription = areaLimitDescription;
    }

    public String getScopeTypeDescription() {
        return scopeTypeDescription;
    }

    public void setScopeTypeDescription(String scopeTypeDescription) {
        this.scopeTypeDescription = scopeTypeDescription;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * setNew and setIsNew both write the same isNew flag.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public int getJumpFlag() {
        return jumpFlag;
    }

    public void setJumpFlag(int jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    @Override
    public String toString() {
        return "JdCoupon{" +
                "actualIncome='" + actualIncome + '\'' +
                ", couponUseState=" + couponUseState +
                ", select=" + select +
                ", isOpenDetail=" + isOpenDetail +
                ", canShare=" + canShare +
                ", canSell=" + canSell +
                ", shareId='" + shareId + '\'' +
                ", sellId='" + sellId + '\'' +
                ", typeDescription='" + typeDescription + '\'' +
                ", faceValue='" + faceValue + '\'' +
                ", id='" + id + '\'' +
                ", amountMoney='" + amountMoney + '\'' +
                ", fromTime='" + fromTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", scope='" + scope + '\'' +
                ", scopeType=" + scopeType +
                ", venderId=" + venderId +
                ", deadLineDay='" + deadLineDay + '\'' +
                ", willExpire=" + willExpire +
                ", platform=" + platform +
                ", platformDescription=" + platformDescription +
                ", areaLimitType=" + areaLimitType +
                ", areaLimitDescription='" + areaLimitDescription + '\'' +
                ", scopeTypeDescription='" + scopeTypeDescription + '\'' +
                ", batchId='" + batchId + '\'' +
                ", isNew=" + isNew +
                ", shopId='" + shopId + '\'' +
                ", couponRule='" + couponRule + '\'' +
                ", jumpFlag=" + jumpFlag +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field in the sequence the protected constructor reads; booleans go out as 1
        // or 0 bytes and platformDescription as a string list.
        dest.writeString(actualIncome);
        dest.writeByte(couponUseState);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeByte((byte) (isOpenDetail ? 1 : 0));
        dest.writeByte((byte) (canShare ? 1 : 0));
        dest.writeByte((byte) (canSell ? 1 : 0));
        dest.writeString(shareId);
        dest.writeString(sellId);
        dest.writeString(typeDescription);
        dest.writeString(faceValue);
        dest.writeString(id);
        dest.writeString(amountMoney);
        dest.writeString(fromTime);
        dest.writeString(endTime);
        dest.writeString(scope);
        dest.writeInt(scopeType);
        dest.writeInt(venderId);
        dest.writeString(deadLineDay);
        dest.writeByte((byte) (willExpire ? 1 : 0));
        dest.writeInt(platform);
        dest.writeStringList(platformDescription);
        dest.writeInt(areaLimitType);
        dest.writeString(areaLimitDescription);
        dest.writeString(scopeTypeDescription);
        dest.writeString(batchId);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeString(shopId);
        dest.writeString(couponRule);
        dest.writeInt(jumpFlag);
        dest.writeString(jumpUrl);
    }
}
