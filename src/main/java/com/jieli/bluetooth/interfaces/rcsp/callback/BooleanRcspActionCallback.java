/*
 * Wraps an OnRcspActionCallback<Boolean> in a CustomRcspActionCallback whose parser returns true
 * for every response it receives, without reading the device or the command.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;

/**
 * 继承于{@link CustomRcspActionCallback}，简单实现了{@link CommonResponseParser}。
 * 返回类型为{@link Boolean}类型
 */
public class BooleanRcspActionCallback extends CustomRcspActionCallback<Boolean> {

    public BooleanRcspActionCallback(OnRcspActionCallback<Boolean> callback) {
        super(callback, new CommonResponseParser<Boolean>() {
            @Override
            public Boolean obtainResult(BluetoothDevice device, CommandBase commandBase) {
                return true;
            }
        });
    }
}
