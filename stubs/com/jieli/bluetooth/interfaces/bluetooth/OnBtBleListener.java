// Stand-in for the RCSP device SDK: the BLE listener, each event a no-op unless overridden.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import java.util.UUID;

public abstract class OnBtBleListener {
    public void onConnectionUpdatedCallback(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
    }

    public void onBleConnection(BluetoothDevice device, int connectStatus) {
    }

    public void onBleDataNotify(BluetoothDevice device, UUID serviceUUID, UUID characteristicUUID, byte[] data) {
    }

    public void onBleNotificationStatus(BluetoothDevice device, UUID serviceUUID, UUID characteristicUUID, boolean isEnable) {
    }

    public void onBleWriteStatus(BluetoothDevice device, UUID serviceUUID, UUID characteristicUUID, byte[] data, int status) {
    }

    public void onBleMtuChanged(BluetoothDevice device, int mtu, int status) {
    }

    public void onBleBond(BluetoothDevice device, int status) {
    }

    public void onSwitchBleDevice(BluetoothDevice device) {
    }
}
