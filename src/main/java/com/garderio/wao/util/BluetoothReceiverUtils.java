/*
 * Tracks whether a Bluetooth headphone is connected by listening for three system broadcasts: a
 * link to a device opening, a link closing, and the adapter turning on or off. On each broadcast
 * it asks BluetoothHelper.isT352HeadphoneConnected for the current state and passes the answer to
 * connected. connected posts an EventCenter with code SHUAXIN on the default EventBus, carrying 1
 * or 0, and stops MusicPlayer when the answer is false. The three receivers are created in the
 * constructor and are registered and unregistered together on the same Context. On a new link the
 * check waits 2000 ms; on a closed link or an adapter change it runs at once.
 */
package com.garderio.wao.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.garderio.wao.http.log.XLog;

import org.greenrobot.eventbus.EventBus;

public class BluetoothReceiverUtils {

    static boolean CONNECTED = false;
    /**
     * The same Context both registers and unregisters the receivers and is handed to every
     * connection check, so it has to outlive the registration.
     */
    private Context mContext;
    private BluetoothConnectReceiver mBluetoothConnectReceiver;
    private BluetoothDisconnectReceiver mBluetoothDisconnectReceiver;
    private BluetoothStateReceiver mBluetoothStateReceiver;
    private boolean isFirstConnection = true; // 标志是否是首次连接

    /**
     * Only creates the receivers; nothing is heard until registerBluetoothReceivers is called.
     */
    public BluetoothReceiverUtils(Context context) {
        mContext = context;
        mBluetoothConnectReceiver = new BluetoothConnectReceiver();
        mBluetoothDisconnectReceiver = new BluetoothDisconnectReceiver();
        mBluetoothStateReceiver = new BluetoothStateReceiver();
    }

    /**
     * 注册广播接收器
     */
    public void registerBluetoothReceivers() {
        // Each receiver gets a filter for exactly one action, so each onReceive sees only the
        // broadcast it handles.
        IntentFilter disconnectFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mContext.registerReceiver(mBluetoothDisconnectReceiver, disconnectFilter);

        IntentFilter connectFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        mContext.registerReceiver(mBluetoothConnectReceiver, connectFilter);

        IntentFilter stateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mBluetoothStateReceiver, stateFilter);
    }

    /**
     * 取消注册广播接收器
     */
    public void unregisterBluetoothReceivers() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so call this once, and only after registerBluetoothReceivers.
        mContext.unregisterReceiver(mBluetoothConnectReceiver);
        mContext.unregisterReceiver(mBluetoothDisconnectReceiver);
        mContext.unregisterReceiver(mBluetoothStateReceiver);
    }

    /**
     * 连接状态
     *
     * @param connected
     */
    private void connected(boolean connected) {
        XLog.e("连接状态:", connected + "");
        if (connected) {
            EventBus.getDefault().post(new EventCenter<>(EventUtil.SHUAXIN, 1));
        } else {
            EventBus.getDefault().post(new EventCenter<>(EventUtil.SHUAXIN, 0));
            MusicPlayer.stop();
        }
    }

    // BroadcastReceiver to listen for Bluetooth connection and disconnection events
    private class BluetoothConnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A broadcast without a device extra causes no check and no event.
                if (device != null) {
                    Log.d(EventBus.TAG, "Bluetooth device T352 connected");
                    // new Handler() binds to the looper of the calling thread, here the one
                    // running onReceive, so the check runs on that thread 2000 ms after the
                    // broadcast instead of right away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BluetoothHelper.isT352HeadphoneConnected(mContext, new BluetoothHelper.ConnectListener() {
                                @Override
                                public void onConnected(boolean isConnected) {
                                    connected(isConnected);
                                }
                            });
                        }
                    }, 2000);
                }


            }
        }
    }

    private class BluetoothDisconnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 处理断开连接
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d(EventBus.TAG, "Bluetooth device T352 disconnected");
                // The event is chosen by the fresh connection check, not by the broadcast, so a
                // closed link to some other device can still report connected as true.
                BluetoothHelper.isT352HeadphoneConnected(mContext, new BluetoothHelper.ConnectListener() {
                    @Override
                    public void onConnected(boolean isConnected) {
                        connected(isConnected);
                    }
                });

            }
        }
    }


    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // If the extra is missing, the value is BluetoothAdapter.ERROR, which falls
                // through to default and is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only the final OFF and ON states trigger a check; the TURNING_ON and TURNING_OFF
                // states pass through default with no event.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(EventBus.TAG, "Bluetooth turned off");
                        BluetoothHelper.isT352HeadphoneConnected(mContext, new BluetoothHelper.ConnectListener() {
                            @Override
                            public void onConnected(boolean isConnected) {
                                connected(isConnected);
                            }
                        });

                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d(EventBus.TAG, "Bluetooth turned on");
                        BluetoothHelper.isT352HeadphoneConnected(mContext, new BluetoothHelper.ConnectListener() {
                            @Override
                            public void onConnected(boolean isConnected) {
                                connected(isConnected);
                            }
                        });
                        // 蓝牙已打开，检查连接的设备
                        break;
                    default:
                        // 其他蓝牙状态不处理
                        break;
                }
            }
        }
    }


}
