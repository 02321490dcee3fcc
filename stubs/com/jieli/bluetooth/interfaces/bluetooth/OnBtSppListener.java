// Stand-in for the RCSP device SDK: the SPP listener.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public interface OnBtSppListener {
    void onSppConnection(BluetoothDevice sppDevice, int status);

    void onSppDataNotify(BluetoothDevice sppDevice, UUID serviceUUID, byte[] data);

    void onSwitchSppDevice(BluetoothDevice device);
}
