/*
 * Holds one coupon's data: face value, threshold, validity window, scope, platform and area
 * limits, batch, shop and jump target. It has bean-style accessors and Android Parcelable support.
 * The int constants name the codes for scopeType, platform and areaLimitType. The parcel
 * constructor and writeToParcel list the same fields in the same order, CREATOR uses that
 * constructor, and isOpenDetail is left out of both. getPlatformDescription is the one accessor
 * that derives its value rather than returning a field.
 */
package com.jd.lib.mycoupon.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 新的优惠卷实体类
 */
public class JdCoupon implements Parcelable {
    /**
     * Scope codes are not consecutive (0, 1, 2, 3, 10, 100), so treat scopeType as a code to
     * match, not as a range or an index.
     */
    public static final int SCOPE_TYPE_ALL_TYPE = 0;               // 全品类
    public static final int SCOPE_TYPE_LIMITED_PRODUCT = 1;        //只限 x 件商品 （sku数量）
    public static final int SCOPE_TYPE_EXEMPT_FREIGHT = 10;         //运费券
    public static final int SCOPE_TYPE_LIMITED_STORE = 2;           //只限某个三级类目 （三级类目id）
    public static final int SCOPE_TYPE_SHOP = 3;                    //只限某个入驻商店，包含运费券 （商铺）
    public static final int SCOPE_TYPE_CLIENT_DEDICATED = 100;      //客户端专用券
    /**
     * Same value as SCOPE_TYPE_SHOP, so a scopeType of 3 equals both constants, and one switch
     * cannot list both as case labels.
     */
    public static final int SCOPE_TYPE_STORE_LIMITED_PRODUCT = 3;   //只限 x 件商品     3 冗余了
    /**
     * Platform flags use 0/1 while area flags use 1/2, so a default zero areaLimitType matches
     * neither area constant.
     */
    public static final int NOT_LIMIT_PLATFORM = 0;  //不限制平台
    public static final int LIMIT_PLATFORM = 1;  //限制平台
    public static final int NOT_LIMIT_AREA = 1;  //不限制区域
    public static final int LIMIT_AREA = 2;  //限制区域
    /**
     * Public and written first to the parcel, so selection state survives a round trip through a
     * Parcel.
     */
    public boolean select;
    private String typeDescription;//描述
    private String faceValue; //金额

    private String id;  //id
    private String amountMoney; //满X
    private String fromTime; //开始时间
    private String endTime;
    private String scope;   //使用范围

    private int scopeType;      //范围描述类型
    private int venderId; //商铺
    private String deadLineDay;
    private boolean willExpire; // 是否即将过期
    private int platform;// 是否区域限制平台
    /**
     * Kept private with no list getter; callers see it only joined into one string by
     * getPlatformDescription, and it stays null until set or parcelled in.
     */
    private ArrayList<String> platformDescription; // 可用限制平台的解释列表
    private int areaLimitType;// 是否限制区域 ?
    private String areaLimitDescription; // 可用区域解释列表
    private String scopeTypeDescription; // 使用范围描述
    private String batchId; // 优惠券批次号
    private boolean isNew; // 是否是同批次优惠券的新券  (1:是新券, 0:非新券)
    private String shopId;  //商铺Id
    private String couponRule;  //优惠规则
    private int jumpFlag;
    private String jumpUrl;
    /**
     * Not parcelled and not printed by toString, so any instance rebuilt by CREATOR starts with
     * false here.
     */
    public boolean isOpenDetail;

    public JdCoupon() {
    }

    /**
     * Reads must mirror writeToParcel one for one. The three booleans come back from single bytes
     * compared with 0, ints come from readInt, and the list comes from createStringArrayList. A
     * new field must be added at the same position in both methods, or every later field shifts.
     */
    protected JdCoupon(Parcel in) {
        select = in.readByte() != 0;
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
        // Pairs with writeStringList; a list written as null reads back as null, which
        // getPlatformDescription turns into an empty string.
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

    /**
     * Prints every parcelled field in parcel order; the platform list appears in ArrayList's
     * bracketed form, for example [A, B].
     */
    @Override
    public String toString() {
        return "JdCoupon{" +
                "select=" + select +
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

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Joins the entries with the ideographic comma "、", appending it after every element except
     * the last. For example, ["A", "B", "C"] gives "A、B、C", and a single entry gives just that
     * entry. A null or empty list gives "" rather than null, so callers need no null check.
     */
    public String getPlatformDescription() {
        StringBuilder strings = new StringBuilder();
        if (platformDescription != null && platformDescription.size() > 0) {
            for (int i = 0; i < platformDescription.size(); i++) {
                if (i != platformDescription.size() - 1) {
                    strings.append(platformDescription.get(i)).append("、");
                } else {
                    strings.append(platformDescription.get(i));
                }
            }

        }
        return strings.toString();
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

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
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

    public void setAmountMoney(String amountMoney) {
        this.amountMoney = amountMoney;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getEndTime() {
        return endTime;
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
     * Both this and setIsNew write the single isNew field; either name has the same effect.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setIsNew(boolean aNew) {
        isNew = aNew;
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
        // This write order fixes the parcel layout that the protected constructor reads. Each
        // boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (select ? 1 : 0));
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
        // Accepts a null list and records it as null, so the reader restores null instead of an
        // empty list.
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

    /**
     * Rebuilds each instance through the parcel constructor; newArray only allocates an array of
     * null slots of the requested size.
     */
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
}
