/*
 * Keeps a Bluetooth headset profile proxy. The constructor asks the adapter for it and the
 * listener stores it on connect; on disconnect, retryConnectSCO schedules a new request one second
 * later on the main thread. retryCount caps retries at MAX_RETRIES over the object's life and is
 * reset only by release. release closes the proxy and nulls the adapter, which also makes any late
 * connection close itself.
 */
package com.garderio.wao.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SCOManager {
    private static final String TAG = "SCOManager";
    private static final int MAX_RETRIES = 9999; // 最大重试次数

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothHeadset bluetoothHeadset;
    private BluetoothProfile.ServiceListener serviceListener;
    private int retryCount = 0;
    private final Handler handler = new Handler(Looper.getMainLooper()); // 主线程 Handler
    private Context context;

    public SCOManager(Context context) {
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // With no adapter, or with Bluetooth off, the constructor returns early and leaves
        // serviceListener null, so no proxy is requested and a later release does nothing.
        if (bluetoothAdapter == null) {
            Log.e(TAG, "设备不支持蓝牙");
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Log.e(TAG, "蓝牙未启用");
            return;
        }

        // 初始化 ServiceListener
        serviceListener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                // 已释放：关闭释放后才连上的代理
                if (bluetoothAdapter == null) {
                    // The adapter field is null only after release, so a proxy that arrives late
                    // is closed through the default adapter instead of being kept.
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                    return;
                }
                if (profile == BluetoothHeadset.HEADSET) {
                    bluetoothHeadset = (BluetoothHeadset) proxy;
                    Log.d(TAG, "SCO连接已建立");
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                if (profile == BluetoothHeadset.HEADSET) {
                    bluetoothHeadset = null;
                    Log.e(TAG, "SCO连接已断开");
                    // 在主线程中执行重试
                    retryConnectSCO();
                }
            }
        };

        // 尝试初始化 SCO
        Log.d(TAG, "开始连接SCO...");
        bluetoothAdapter.getProfileProxy(context, serviceListener, BluetoothProfile.HEADSET);
    }

    public void retryConnectSCO() {
        if (retryCount < MAX_RETRIES) {
            retryCount++;
            Log.d(TAG, "尝试重新连接SCO，第 " + retryCount + " 次");

            // 在主线程中延迟执行
            handler.postDelayed(() -> {
                // Rechecked when the delay ends: nothing is requested after release, with
                // Bluetooth off, or when a headset proxy has already come back.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && bluetoothHeadset == null) {
                    bluetoothAdapter.getProfileProxy(context, serviceListener, BluetoothProfile.HEADSET);
                }
            }, 1000); // 延迟1秒
        } else {
            Log.e(TAG, "无法重新连接SCO，达到最大重试次数");
        }
    }

    // 在不需要时调用此方法释放资源
    public void release() {

        if (bluetoothAdapter != null && serviceListener != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
            bluetoothAdapter = null;
            serviceListener = null;
            bluetoothHeadset = null;
            retryCount = 0;
            Log.d(TAG, "SCO连接管理器已释放");
        }
    }
}
