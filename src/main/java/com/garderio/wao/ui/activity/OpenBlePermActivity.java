/*
 * Asks for Bluetooth and location permissions when the next button is tapped, and moves on to
 * ScanBleActivity once they are granted. A refusal only shows a toast and leaves the user on this
 * screen to try again. The tvTc control ends the whole process rather than just closing this
 * screen.
 */
package com.garderio.wao.ui.activity;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityOpenBlePermBinding;

public class OpenBlePermActivity extends BaseActivity<ActivityOpenBlePermBinding> {
    @Override
    protected void initData() {
        b.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three permissions are requested in one call, and the granted callback is the
                // only path forward to scanning.
                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        startActivity(ScanBleActivity.class);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        toast("请允许相关权限，拒绝app后将无法提供完整功能");
                    }
                }, Manifest.permission.BLUETOOTH,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);

            }
        });
        b.tvTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });
    }
}
