/*
 * Holds a string key and optional value, given through constructors and read through getters, plus
 * a tag object that can be replaced at any time.
 */
package com.lib.mycoupon.core.mvp.model.util;

public final class LabelPair {
    protected String key;
    protected String value;
    private Object tag;

    public LabelPair() {
    }

    public LabelPair(String key) {
        this.key = key;
    }

    public LabelPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final Object getTag() {
        return tag;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }
}
