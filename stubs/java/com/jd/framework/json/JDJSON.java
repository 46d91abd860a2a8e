// Stub (host JSON wrapper): hands on to fastjson, which binds JSON keys to public fields.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

public class JDJSON {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T parseObject(String json, Type type) {
        return JSON.parseObject(json, type);
    }
}
