// Stand-in for the RCSP device SDK: the AUX operations.
package com.jieli.bluetooth.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

public interface IAuxOp {
    void getAuxStatusInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);

    void auxPlayOrPause(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);
}
