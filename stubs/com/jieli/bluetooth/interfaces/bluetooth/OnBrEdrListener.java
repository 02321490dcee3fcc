// Stand-in for the RCSP device SDK: the classic Bluetooth (BR/EDR) listener.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.ParcelUuid;

public interface OnBrEdrListener {
    void onEdrService(boolean status, int serviceType, BluetoothProfile profile);

    void onDeviceUuids(BluetoothDevice device, ParcelUuid[] uuids);

    void onA2dpStatus(BluetoothDevice device, int state);

    void onHfpStatus(BluetoothDevice device, int state);

    void onBrEdrConnection(BluetoothDevice device, int connection);
}
