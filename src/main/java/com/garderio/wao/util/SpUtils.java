/*
 * Keeps typed key/value pairs in one private SharedPreferences file through a lazily created,
 * process-wide instance. Each setter opens an editor, writes one key and saves it. Each getter
 * reads with a fixed default, so a missing key looks the same as a stored default.
 * MyApplication.getInstance() must already return the application when getInstance() is first
 * called, because the constructor opens the file there.
 */
package com.garderio.wao.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.garderio.wao.MyApplication;

/**
 *  sharedPreferences存储工具类
 */
public class SpUtils {

    private SpUtils() {
        // SHARE_NAME is an instance field initializer, which Java runs before this constructor
        // body, so its value is already set when the file is opened here.
        mSharedPreferences = MyApplication.getInstance().getSharedPreferences(SHARE_NAME, Activity.MODE_PRIVATE);
    }

    private final String SHARE_NAME = "com.garderio.shejiaoapp";

    public final static String MACADDRESS = "macaddress";
    public final static String USERID = "id";
    public final static String TOKEN = "token";

    private SharedPreferences mSharedPreferences;

    private static SpUtils mInstance;

    public static SpUtils getInstance() {
        if (mInstance == null) {
            synchronized (SpUtils.class) {
                if (mInstance == null) {
                    mInstance = new SpUtils();
                }
            }
        }
        return mInstance;
    }

    /** setInt */
    public void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, unlike the apply used by the other
        // setters.
        editor.commit();
    }

    /** getInt */
    public int getIntValue(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    /** setString */
    public void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /** getString */
    public String getStringValue(String key) {
        return mSharedPreferences.getString(key, "");
    }

    /** setLong */
    public void setLongValue(String key, long value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /** getLong */
    public Long getLongValue(String key) {
        // The primitive default 0 is boxed into a Long here.
        return mSharedPreferences.getLong(key, 0);
    }

    /** setBoolean */
    public void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /** getBoolean */
    public boolean getBooleanValue(String key) {
        // A key that was never written reads as true, not false.
        return mSharedPreferences.getBoolean(key, true);
    }
}
