// Stand-in for the RCSP device SDK: the Bluetooth manager interface the operation classes use.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.CommandBase;

public interface IBluetoothManager {
    void addEventListener(IBluetoothCallback listener);

    void removeEventListener(IBluetoothCallback listener);

    /** 发送命令，回复或超时错误经 callback 回调 */
    void sendCommandAsync(BluetoothDevice device, CommandBase command, int timeoutMs, RcspCommandCallback callback);

    /** 回复设备发来的命令 */
    void sendCommandResponse(BluetoothDevice device, CommandBase command);
}
