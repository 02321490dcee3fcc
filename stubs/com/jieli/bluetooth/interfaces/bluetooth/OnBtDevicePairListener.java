// Stand-in for the RCSP device SDK: the device pairing listener.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;

public interface OnBtDevicePairListener {
    void onAdapterStatus(boolean isBtEnable, boolean isBleEnable);

    void onBtDeviceBond(BluetoothDevice device, int status);

    void onPairError(BluetoothDevice device, BaseError error);
}
