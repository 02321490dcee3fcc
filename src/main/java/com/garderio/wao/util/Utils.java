/*
 * Hands out MyApplication.getInstance() as a Context for code that has none.
 */
package com.garderio.wao.util;

import android.content.Context;

import com.garderio.wao.MyApplication;

/**
 * 全局Context
 */
public class Utils {

    public static Context getContext() {
        return MyApplication.getInstance();
    }
}
