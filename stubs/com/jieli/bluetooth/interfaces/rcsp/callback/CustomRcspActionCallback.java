// Stand-in for the RCSP device SDK: hands a command's reply to the caller, the parsed result on
// status 0 and an error otherwise.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;

public class CustomRcspActionCallback<T> implements RcspCommandCallback {
    private final OnRcspActionCallback<T> mCallback;
    private final CommonResponseParser<T> mParser;

    public CustomRcspActionCallback(OnRcspActionCallback<T> callback, CommonResponseParser<T> parser) {
        mCallback = callback;
        mParser = parser;
    }

    @Override
    public void onCommandResponse(BluetoothDevice device, CommandBase response) {
        if (mCallback == null) return;
        if (response.getStatus() == 0) {
            mCallback.onSuccess(device, mParser.obtainResult(device, response));
        } else {
            // 错误码即设备回复的状态
            mCallback.onError(device, new BaseError(response.getStatus(), "Device replied with status " + response.getStatus()));
        }
    }

    @Override
    public void onErrCode(BluetoothDevice device, BaseError error) {
        if (mCallback != null) mCallback.onError(device, error);
    }
}
