/*
 * Decides whether the Bluetooth devices now connected are exactly one supported headset, matched
 * by NAME or NAME1, and reports the answer through ConnectListener and MyApplication.isBleConnect.
 * On success it stores the headset's MAC in MyApplication and starts BluetoothUtil in FULL_MODE;
 * unsupported or multiple devices post LIANJIELEQITAERJI with a message. openBle's profile
 * callback captures a headset proxy and device into static fields, which start and stop then use
 * to turn voice recognition on or off.
 */
package com.garderio.wao.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import com.baidu.aip.asrwakeup3.core.util.EventCenter;
import com.garderio.wao.MyApplication;
import com.garderio.wao.http.log.XLog;
import com.hjq.toast.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BluetoothHelper {

    private static final String NAME = "T352";
    private static final String NAME1 = "阮之音";
    private static final String TAG = "BluetoothHelper";
    private static AudioManager mAudioManager;
    /**
     * Set together in openBle's callback; start and stop do nothing while myDevice is still null.
     */
    private static BluetoothHeadset myBluetoothHeadset;
    private static BluetoothDevice myDevice;
    /**
     * Becomes true once startVoiceRecognition succeeds; openBle skips a new start while it is
     * true, and stop does not reset it.
     */
    public static boolean isOpen = false;


    /**
     * Every path calls onConnected exactly once and sets isBleConnect to match. Checks run in
     * order: no adapter, adapter off, unsupported devices, then the count of supported ones.
     */
    public static void isT352HeadphoneConnected(Context context,ConnectListener connectListener) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            MyApplication.getInstance().isBleConnect = false;
            connectListener.onConnected(false);
            ToastUtils.show("设备不支持蓝牙");
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            MyApplication.getInstance().isBleConnect = false;
            connectListener.onConnected(false);
            ToastUtils.show("蓝牙功能未开启");
            return;
        }

        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        List<BluetoothDevice> connectedDevices = new ArrayList<>();

        // Only bonded devices are checked, each through the reflective isConnected.
        for (BluetoothDevice device : bondedDevices) {
            if (isConnected(device)) {
                connectedDevices.add(device);
            }
        }

        List<BluetoothDevice> connectedT352Devices = new ArrayList<>();
        for (BluetoothDevice device : connectedDevices) {
            if (NAME.equals(device.getName()) || NAME1.equals(device.getName())) {
                connectedT352Devices.add(device);
            }
        }

        // Any connected device outside the two names fails the whole check even when a supported
        // one is also connected, e.g. a T352 plus another headset gives sizes 2 and 1.
        if (connectedDevices.size() != connectedT352Devices.size()) {
            MyApplication.getInstance().isBleConnect = false;
            connectListener.onConnected(false);
            EventBus.getDefault().post(new EventCenter<>(EventUtil.LIANJIELEQITAERJI, "您连接了APP的不支持的蓝牙设备,请断开设备后再次尝试!"));
            return;
        }

        if (connectedT352Devices.size() == 1) {
            MyApplication.getInstance().isBleConnect = true;
            MyApplication.getInstance().macAddress = connectedT352Devices.get(0).getAddress();
            connectListener.onConnected(true);
            BluetoothUtil.start(context, BluetoothUtil.FULL_MODE);
        } else if (connectedT352Devices.size() > 1) {
            MyApplication.getInstance().isBleConnect = false;
            connectListener.onConnected(false);
            EventBus.getDefault().post(new EventCenter<>(EventUtil.LIANJIELEQITAERJI, "您连接了多个蓝牙设备，请断开后再操作!"));
        } else {
            MyApplication.getInstance().isBleConnect = false;
            connectListener.onConnected(false);
        }
    }

    private static void openBle(Context context, BluetoothDevice device,BluetoothAdapter bluetoothAdapter) {
        // The proxy arrives asynchronously, so the fields are set only when onServiceConnected
        // runs for the HEADSET profile.
        bluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile headset) {
                if (profile == BluetoothProfile.HEADSET) {
                    // 获取到BluetoothHeadset对象
                    BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) headset;
                    myBluetoothHeadset = bluetoothHeadset;
                    myDevice = device;
                    if (!isOpen) {
                        XLog.e("开启蓝牙收音--重新开启---" + isOpen);
                        // startDiscovery runs after this attempt and again below if it succeeded,
                        // so a first successful start calls it twice.
                        isOpen =bluetoothHeadset.startVoiceRecognition(device);
                        bluetoothAdapter.startDiscovery();
                    }
                    if (isOpen) {
                        XLog.e("开启蓝牙收音成功");
                        bluetoothAdapter.startDiscovery();
                    } else {
                        XLog.e("开启蓝牙收音失败");
                    }

                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }

        }, BluetoothProfile.HEADSET);
    }

    public interface ConnectListener {
        void onConnected(boolean isConnected);
    }


    public static boolean isConnected(BluetoothDevice device) {
        try {
            // isConnected is looked up by reflection; a missing method, a failed invoke or a null
            // result all report false.
            Method isConnectedMethod = device.getClass().getMethod("isConnected");
            Boolean isConnectedResult = (Boolean) isConnectedMethod.invoke(device);
            return isConnectedResult != null && isConnectedResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 蓝牙开启录入语音
     */

    public static void start() {

        // Only myDevice is checked, relying on openBle setting myBluetoothHeadset in the same
        // step.
        if (myDevice != null) {
            System.out.println(myDevice.getName() + " 蓝牙开始录入语音...");
            myBluetoothHeadset.startVoiceRecognition(myDevice);
        }
    }

    /**
     * 蓝牙关闭录入语音
     */

    public static void stop() {
        if (myDevice != null) {
            System.out.println(myDevice.getName() + " 蓝牙停止录入语音...");
            // Does not clear isOpen, so openBle will not start recognition again after this.
            myBluetoothHeadset.stopVoiceRecognition(myDevice);
        }
    }
}
