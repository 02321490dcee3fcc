/*
 * Abstract AppCompatActivity base whose initView is an empty hook that subclasses can override.
 */
package com.garderio.wao.recog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 识别页面基类。内容视图由子类自己设置（BaseSbActivity 用 ViewBinding）
 */
public abstract class ActivityAbstractRecog extends AppCompatActivity {

    public ActivityAbstractRecog(int layoutResId, boolean initGoogleApiClient) {
    }

    public void initView() {
    }
}
