/*
 * Thin wrapper over android.util.Log with a default XLog tag for the one-argument forms.
 */
package com.garderio.wao.http.log;

import android.util.Log;

/**
 * 日志
 */
public class XLog {

    private static final String TAG = "XLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf lets a null message be logged as the text null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
