package com.lib.mycoupon.core.mvp.model.util;

/**
 * Event posted on the EventBus and passed to CouponActionListener: a type plus an optional String
 * value or Object data, a param, and an extra (always the last argument).
 */
public final class CouponEvent {
    private final String type;
    private String value;
    private Object data;
    private String param;
    private String extra;

    public CouponEvent(String type) {
        this.type = type;
    }

    public CouponEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public CouponEvent(String type, Object data, String extra) {
        this.type = type;
        this.data = data;
        this.extra = extra;
    }

    public CouponEvent(String type, String value, String param, String extra) {
        this.type = type;
        this.value = value;
        this.param = param;
        this.extra = extra;
    }

    public CouponEvent(String type, Object data, String param, String extra) {
        this.type = type;
        this.data = data;
        this.param = param;
        this.extra = extra;
    }

    public final String getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

    public final Object getData() {
        return data;
    }

    public final String getParam() {
        return param;
    }

    public final String getExtra() {
        return extra;
    }
}
