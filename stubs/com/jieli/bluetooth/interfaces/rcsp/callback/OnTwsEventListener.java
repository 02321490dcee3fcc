// Stand-in for the RCSP device SDK: the TWS events, each a no-op unless overridden.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;

public abstract class OnTwsEventListener {
    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg broadcastMsg) {
    }

    public void onDeviceSettingsInfo(BluetoothDevice device, int function, ADVInfoResponse info) {
    }

    public void onTwsStatusChange(BluetoothDevice device, boolean isTwsConnected) {
    }

    public void onDeviceRequestOp(BluetoothDevice device, int op) {
    }
}
