/*
 * Only stores the Activity passed to its constructor; it has no behavior.
 */
package com.garderio.wao.ui.activity;

import android.app.Activity;

public class BleClick {
    Activity activity;
    public BleClick(Activity activity) {
        this.activity = activity;
    }
}
