/*
 * Reads and writes string and boolean values in one private SharedPreferences file, looked up
 * again on each call.
 */
package com.garderio.wao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class Preference {

    private static final String NAME = "wao_preference";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, but the new value can be read at once.
     */
    public static void saveStringPreferences(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getStringPreferences(Context context, String key, String defValue) {
        // Returns defValue when the key is absent; a key stored as another type makes getString
        // throw ClassCastException.
        return get(context).getString(key, defValue);
    }

    public static void saveBoolPreferences(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolPreferences(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }
}
