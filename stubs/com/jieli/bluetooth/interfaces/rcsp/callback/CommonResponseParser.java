// Stand-in for the RCSP device SDK: turns a command's reply into the caller's result.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;

public interface CommonResponseParser<T> {
    T obtainResult(BluetoothDevice device, CommandBase response);
}
