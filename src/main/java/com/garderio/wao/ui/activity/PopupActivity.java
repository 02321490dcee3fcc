/*
 * Shows a centred popup window with a transparent background at most once per install. A boolean
 * in private SharedPreferences records that it has been shown, and every later launch finishes the
 * activity at once. Callers start it through the static getIntent helper.
 */
package com.garderio.wao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityPopupBinding;

public class PopupActivity extends BaseActivity<ActivityPopupBinding> {
    private static final String PREFS_NAME = "popup_prefs";
    private static final String KEY_POPUP_SHOWN = "popup_shown";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置背景为透明的
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // 设置布局参数使其在屏幕中央显示
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The gravity is changed on the window's attributes and then written back with
        // setAttributes, so the window applies the change.
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    @Override
    protected void initData() {
        if (!isPopupShown()) {
            showToast();
            // The flag is stored only after the first showing, so a missing key, which reads as
            // false, means the popup has not appeared yet.
            setPopupShown(true);
        } else {
            finish();
        }

    }

    private void setPopupShown(boolean isShown) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_POPUP_SHOWN, isShown);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    private boolean isPopupShown() {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_POPUP_SHOWN, false);
    }

    private void showToast() {

    }

    public static Intent getIntent(Context context) {
        return new Intent(context, PopupActivity.class);
    }
}
