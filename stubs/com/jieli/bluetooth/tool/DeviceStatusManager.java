// Stand-in for the RCSP device SDK: keeps each device's info as the manager receives it.
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class DeviceStatusManager {
    private static final DeviceStatusManager instance = new DeviceStatusManager();
    private final Map<BluetoothDevice, DeviceInfo> mDeviceInfos = new HashMap<>();

    public static DeviceStatusManager getInstance() {
        return instance;
    }

    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        return mDeviceInfos.get(device);
    }

    public void updateDeviceInfo(BluetoothDevice device, DeviceInfo info) {
        mDeviceInfos.put(device, info);
    }
}
