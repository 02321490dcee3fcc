/*
 * Opens MainActivity1 from the given activity after login; the caller stays on the back stack
 * unless it finishes itself.
 */
package com.garderio.wao.util;

import android.app.Activity;
import android.content.Intent;

import com.garderio.wao.MainActivity1;

/**
 * 登录后的跳转
 */
public class JumpUtils {

    //登录成功进入主页
    public static void loginJumpActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity1.class));
    }
}
