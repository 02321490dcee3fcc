/*
 * Thin wrappers over the AndroidX compat APIs: hasPermission reports whether one permission is
 * granted, and requestPermission starts the system prompt, whose result comes back to the activity
 * under requestCode.
 */
package com.garderio.wao.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {


    public static boolean hasPermission(Context context, String permission) {

            if (ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }

    }


    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {

                ActivityCompat.requestPermissions(
                        activity,
                        permissions,
                        requestCode);

    }

}
