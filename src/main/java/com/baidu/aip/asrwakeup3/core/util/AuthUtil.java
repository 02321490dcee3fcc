/*
 * Holds the app credentials and builds the base parameter map from them. Because a new HashMap is
 * made on every call, callers can add or remove keys without touching each other's maps.
 */
package com.baidu.aip.asrwakeup3.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 百度语音的应用信息（占位值，发布时换成在百度语音开放平台申请的）
 */
public class AuthUtil {

    public static final String APP_ID = "your-app-id";
    public static final String APP_KEY = "your-app-key";
    public static final String SECRET = "your-secret";

    /**
     * 识别参数的起点，每次返回新的 Map，调用方再加自己的参数
     */
    public static Map<String, Object> getParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", APP_ID);
        params.put("key", APP_KEY);
        params.put("secret", SECRET);
        return params;
    }
}
