// Stand-in for the RCSP device SDK: the caller's callback of an RCSP operation.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;

public interface OnRcspActionCallback<T> {
    void onSuccess(BluetoothDevice device, T result);

    void onError(BluetoothDevice device, BaseError error);
}
