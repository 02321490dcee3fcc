/*
 * Wraps fastjson calls so parse errors turn into default values: null for getString and getObject,
 * 0 for getInt, and an empty list for getList.
 */
package com.garderio.wao.http.json;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson 解析工具；解析失败时返回空值，不抛异常
 */
public class FastJsonUtil {

    public static String getString(String json, String key) {
        try {
            return JSON.parseObject(json).getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 0 both for a missing key and for a parse failure, so callers cannot tell either
     * apart from a real 0.
     */
    public static int getInt(String json, String key) {
        try {
            return JSON.parseObject(json).getIntValue(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static <T> T getObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> getList(String json, Class<T> clazz) {
        try {
            List<T> list = JSON.parseArray(json, clazz);
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on failure or a null parse result, so callers never get null.
        return new ArrayList<>();
    }

    /**
     * Not guarded, so a serialization exception reaches the caller.
     */
    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
