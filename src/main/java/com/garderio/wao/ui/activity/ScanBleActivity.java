/*
 * Acts as a pass-through: as soon as it initialises, it opens ConnectionFailedActivity and removes
 * itself from the back stack.
 */
package com.garderio.wao.ui.activity;

import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityScanBleBinding;

public class ScanBleActivity extends BaseActivity<ActivityScanBleBinding> {
    @Override
    protected void initData() {
        startActivity(ConnectionFailedActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
