/*
 * Shows instructions for headphones that cannot be found or cannot be connected, and sends the
 * user to the system Bluetooth settings. Each time the screen resumes, including on return from
 * those settings, it checks the headphone link. Once the link is up, it posts event code 4 and one
 * second later closes itself and opens MainActivity1.
 */
package com.garderio.wao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.garderio.wao.MainActivity1;
import com.garderio.wao.base.BaseActivity;
import com.garderio.wao.databinding.ActivityConnectionFailedBinding;
import com.garderio.wao.util.BluetoothHelper;

import org.greenrobot.eventbus.EventBus;

public class ConnectionFailedActivity extends BaseActivity<ActivityConnectionFailedBinding> {
    //1找不到  2连不上
    int type = 1;
    @Override
    protected void initData() {
        if(type==1){
            b.tvBt.setText("连接耳机");
            b.tvText.setText("1、打开耳机舱盖，取出耳机；\n2、打开系统「设置」-「蓝牙」，在其他设备选择「阮之音」，完成配对。");
        }else{
            b.tvBt.setText("无法连接到WaO");
            b.tvText.setText("1、确保您的设备蓝牙已与耳机建立连接;\n2、关闭任何其他设备上的 阮之音 App;\n3、将耳机放回充电盒，合上盒盖;\n4、再次取出耳机进行重试。");
        }
        b.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开蓝牙设置页面
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The check repeats on every resume, so pairing in system settings and coming back is
        // enough to move on without another tap.
        BluetoothHelper.isT352HeadphoneConnected(mContext, new BluetoothHelper.ConnectListener() {
            @Override
            public void onConnected(boolean isConnected) {
                if(isConnected){
                    // The event is posted at once, so subscribers learn of the connection a second
                    // before this screen finishes and the main screen starts.
                    EventBus.getDefault().post(new EventCenter<>(4));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            startActivity(MainActivity1.class);
                        }
                    },1000);

                }
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        type=extras.getInt("type");
    }
}
