/*
 * Entry screen for Bluetooth setup whose next button routes by permission state. It goes straight
 * to scanning when BLUETOOTH is held, and otherwise to OpenBlePermActivity, which requests it.
 */
package com.garderio.wao.ui.activity;

import android.Manifest;
import android.view.View;

import com.github.dfqin.grantor.PermissionsUtil;
import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityStartBleBinding;

public class StartBleActivity extends BaseActivity<ActivityStartBleBinding> {


    @Override
    protected void initData() {
        b.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only BLUETOOTH is checked here, while the permission screen also asks for both
                // location permissions.
                boolean hasPermission = PermissionsUtil.hasPermission(mContext, Manifest.permission.BLUETOOTH);
                if (hasPermission) {
                    startActivity(ScanBleActivity.class);
                } else {
                    startActivity(OpenBlePermActivity.class);
                }
            }
        });
    }

}
