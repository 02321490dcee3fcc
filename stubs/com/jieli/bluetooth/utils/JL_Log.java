// Stand-in for the RCSP device SDK: its log, written to Android's Log.
package com.jieli.bluetooth.utils;

import android.util.Log;

public class JL_Log {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
