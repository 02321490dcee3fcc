package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.rcsp.IFmOp;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CommandBuilder;

/**
 * FM功能控制接口实现类
 */
public class FMControlImpl extends AuxControlImpl implements IFmOp {

    public FMControlImpl(IBluetoothManager bluetoothManager) {
        super(bluetoothManager);
    }

    /**
     * 获取当前FM发射频率
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void getFmFrequency(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Like the other FM queries, this reports only whether the command succeeded; the
        // frequency itself comes back through the device data path.
        sendRcspCommand(device, CommandBuilder.buildGetFrequencyTxInfoCmd(),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 设置FM发射频率
     *
     * @param device    蓝牙设备
     * @param frequency FM发射频率
     * @param callback  数据回调
     */
    @Override
    public void setFmFrequency(BluetoothDevice device, float frequency, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildSetFrequencyTxInfoCmd(frequency),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 获取FM信息
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void getFmInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetFmStatueCmd(),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 获取FM信道表
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void getFmChannels(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetFmChannelCmd(),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 向前扫描信道
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void fmForwardSearchChannels(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Scan mode bytes used here: 0 scans all channels, 1 scans forward, 2 scans backward, and
        // 3 stops the scan.
        sendRcspCommand(device, CommandBuilder.buildFmScanCmd((byte) 1),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 向后扫描信道
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void fmBackwardSearchChannels(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildFmScanCmd((byte) 2),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 全频点扫描信道
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void fmSearchAllChannels(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildFmScanCmd((byte) 0),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 停止扫描信道
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void fmStopSearch(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Uses the same scan command as the searches, with mode 3, so it affects whichever scan is
        // currently running.
        sendRcspCommand(device, CommandBuilder.buildFmScanCmd((byte) 3),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 播放指定频点
     *
     * @param device    蓝牙设备
     * @param frequency FM发射频率
     * @param callback  数据回调
     */
    @Override
    public void fmPlaySelectedFrequency(BluetoothDevice device, float frequency, OnRcspActionCallback<Boolean> callback) {
        // The frequency is passed as a float; how it is encoded is left to CommandBuilder.
        sendRcspCommand(device, CommandBuilder.buildFmSelectFreqCmd(frequency),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 播放/暂停 FM
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void fmPlayOrPause(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Each call toggles FM playback, so repeated calls alternate between play and pause.
        sendRcspCommand(device, CommandBuilder.buildFmPlayOrPauseCmd(),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 播放上一个信道
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void fmPlayPrevChannel(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildFmPrevChannelCmd(),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 播放下一个信道
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void fmPlayNextChannel(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildFmNextChannelCmd(),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 播放上一个频点
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void fmPlayPrevFrequency(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildFmPrevFreqCmd(),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 播放下一个频点
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void fmPlayNextFrequency(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildFmNextFreqCmd(),
                new BooleanRcspActionCallback(callback));
    }
}
