/*
 * Adds the two AUX commands to the layer it extends. Each method builds a fixed command and passes
 * it to sendRcspCommand, which it does not define itself. The caller's callback is wrapped so that
 * only a Boolean outcome is reported.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.rcsp.IAuxOp;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CommandBuilder;

/**
 * AUX 功能控制接口实现类
 */
public class AuxControlImpl extends RTCImpl implements IAuxOp {

    public AuxControlImpl(IBluetoothManager bluetoothManager) {
        super(bluetoothManager);
    }

    /**
     * 获取AUX信息
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void getAuxStatusInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // The command takes no arguments, and the callback gets back only a Boolean, not any AUX
        // status data.
        sendRcspCommand(device, CommandBuilder.buildGetAuxPlayStatueCmd(), new BooleanRcspActionCallback(callback));
    }

    /**
     * 播放/暂停 音乐
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void auxPlayOrPause(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildAuxPlayOrPauseCmd(), new BooleanRcspActionCallback(callback));
    }
}
