/* Stand-in for the iFlytek MSC helper that names an offline voice resource for the engine. */
package com.iflytek.cloud.util;

import android.content.Context;

public final class ResourceUtil {

    public enum RESOURCE_TYPE {
        assets
    }

    private ResourceUtil() {
    }

    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return type + "/" + path;
    }
}
