/*
 * Turns music-control requests for a connected Bluetooth device into RCSP commands. Each public
 * method builds one command with CommandBuilder, wraps the caller's Boolean callback in a
 * BooleanRcspActionCallback, and passes both to the inherited sendRcspCommand. The methods share
 * no state and need no call order among themselves. Playback commands come in two sets: the
 * general ones and a separate ID3 set, whose notifications are switched on and off by one builder
 * taking a flag.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.rcsp.IMusicOp;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CommandBuilder;

/**
 * 音乐控制实现类（设备）
 */
public class MusicControlImpl extends VolumeControlImpl implements IMusicOp {

    /**
     * The manager is handed straight to VolumeControlImpl, and this class keeps no field of its
     * own, so every command here goes out through whatever the superclass does with that manager.
     */
    public MusicControlImpl(IBluetoothManager manager) {
        super(manager);
    }

    /**
     * 获取设备音乐信息
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 发送获取设备音乐信息的回调
     */
    @Override
    public void getDeviceMusicInfo(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        // The argument 7 goes unchanged to the music system info builder, and its meaning is
        // defined there, so change it only together with CommandBuilder.
        sendRcspCommand(curDevice, CommandBuilder.buildGetMusicSysInfoCmd(7), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * 获取设备音乐情况信息
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 发送获取设备音乐状态信息的回调
     */
    @Override
    public void getDeviceMusicStatusInfo(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        // Unlike the info query above, this status query passes no argument, so the builder alone
        // decides what is requested.
        sendRcspCommand(curDevice, CommandBuilder.buildGetMusicStatusInfoCmd(), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * 获取播放音乐文件格式
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 发送获取播放音乐文件格式的回调
     */
    @Override
    public void getPlayFileFormat(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        sendRcspCommand(curDevice, CommandBuilder.buildGetBrowseFileTypeCmd(), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * 音乐播放/暂停
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 发送音乐播放/暂停的回调
     */
    @Override
    public void musicPlayOrPause(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        // One toggle command is sent and this side does not track whether music is playing, so the
        // device decides whether to start or pause.
        sendRcspCommand(curDevice, CommandBuilder.buildPlayOrPauseCmd(), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * 音乐播放上一首
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 发送音乐上一首的回调
     */
    @Override
    public void musicPlayPrev(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        sendRcspCommand(curDevice, CommandBuilder.buildPlayPrevCmd(), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * 音乐播放下一首
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 发送音乐下一首的回调
     */
    @Override
    public void musicPlayNext(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        sendRcspCommand(curDevice, CommandBuilder.buildPlayNextCmd(), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * 音乐播放模式切换
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 发送音乐播放模式切换的回调
     */
    @Override
    public void musicSwitchNextPlayMode(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        // No target mode is given, so the device advances to its next mode and repeated calls step
        // through its modes.
        sendRcspCommand(curDevice, CommandBuilder.buildNextPlaymodeCmd(), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * 音乐快进/快退
     *
     * @param curDevice         操作的设备
     * @param seekMode          1 为快退，其他为快进
     * @param speed             快进/快退的速度
     * @param onRcspActionCallback 发送音乐快进/快退的回调
     */
    @Override
    public void musicSeekToProgress(BluetoothDevice curDevice, int seekMode, short speed, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        // Only a seekMode of exactly 1 selects the rewind builder, and any other value, such as 0
        // or 2, selects fast forward. In both cases speed is passed unchanged to the chosen
        // builder.
        sendRcspCommand(curDevice, seekMode == 1 ? CommandBuilder.buildRetreatQuicklyCmd(speed) : CommandBuilder.buildFastForwardCmd(speed), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * 获取ID3信息
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 发送获取ID3信息的回调
     */
    @Override
    public void getID3MusicInfo(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        // This query uses the Bluetooth system info builder with 511, not the music info builder,
        // so it is a different command from getDeviceMusicInfo.
        sendRcspCommand(curDevice, CommandBuilder.buildGetBtSysInfoCmd(511), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * 打开ID3信息的通知
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 开启音乐ID3信息通知的回调
     */
    @Override
    public void openID3MusicNotification(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        // Open and close share one builder and differ only in the flag, which is 1 here.
        sendRcspCommand(curDevice, CommandBuilder.buildID3DataPushSwitch((byte) 1), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * 关闭ID3信息的通知
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 关闭时ID3音乐通知的回调
     */
    @Override
    public void closeID3MusicNotification(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        // This mirrors openID3MusicNotification with flag 0, and nothing here records whether
        // notifications are currently on.
        sendRcspCommand(curDevice, CommandBuilder.buildID3DataPushSwitch((byte) 0), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * ID3音乐播放与暂停
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 切换ID3音乐播放和暂停的回调
     */
    @Override
    public void iD3MusicPlayOrPause(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        // The ID3 transport commands use their own builders, separate from musicPlayOrPause and
        // its siblings, so the two sets are distinct commands.
        sendRcspCommand(curDevice, CommandBuilder.buildID3PlayOrPauseCmd(), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * ID3音乐上一首
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 切换ID3音乐上一首的回调
     */
    @Override
    public void iD3MusicPlayPrev(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        sendRcspCommand(curDevice, CommandBuilder.buildID3PlayPrevCmd(), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * ID3音乐下一首
     *
     * @param curDevice         操作的设备
     * @param onRcspActionCallback 切换ID3音乐下一首的回调
     */
    @Override
    public void iD3MusicPlayNext(BluetoothDevice curDevice, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        // This follows the same pattern as iD3MusicPlayPrev and uses only the next-track builder.
        sendRcspCommand(curDevice, CommandBuilder.buildID3PlayNextCmd(), new BooleanRcspActionCallback(onRcspActionCallback));
    }

    /**
     * 设置设备存储
     *
     * @param curDevice         操作的设备
     * @param value             存储设备的值
     * @param onRcspActionCallback 设置设备存储的回调
     */
    @Override
    public void setDevStorage(BluetoothDevice curDevice, int value, OnRcspActionCallback<Boolean> onRcspActionCallback) {
        // The value reaches the builder without any range check here, so which storage values are
        // valid is left to CommandBuilder and the device.
        sendRcspCommand(curDevice, CommandBuilder.buildSetDeviceStorageCmd(value), new BooleanRcspActionCallback(onRcspActionCallback));
    }
}
