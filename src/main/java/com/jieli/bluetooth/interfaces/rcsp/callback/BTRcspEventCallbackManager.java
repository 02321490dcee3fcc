/*
 * Fans each Bluetooth and device-status event out to every registered BTRcspEventCallback, with
 * delivery always on the Android main thread. Because the manager is itself a BTRcspEventCallback,
 * it receives an event through one of its overrides. Each override wraps the matching call in a
 * lambda and hands it to callbackEvent. callbackEvent runs the delivery at once when the caller is
 * already on the main thread, and otherwise posts it to a main-looper Handler. The callback list
 * is shared by the registration methods and by queued runnables, and release empties both the list
 * and any deliveries still waiting in the queue.
 */
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.DevBroadcastMsg;
import com.jieli.bluetooth.bean.device.alarm.AlarmBean;
import com.jieli.bluetooth.bean.device.alarm.AlarmListInfo;
import com.jieli.bluetooth.bean.device.alarm.DefaultAlarmBell;
import com.jieli.bluetooth.bean.device.eq.DynamicLimiterParam;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import com.jieli.bluetooth.bean.device.eq.ReverberationParam;
import com.jieli.bluetooth.bean.device.fm.ChannelInfo;
import com.jieli.bluetooth.bean.device.fm.FmStatusInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingChannelsStatus;
import com.jieli.bluetooth.bean.device.light.LightControlInfo;
import com.jieli.bluetooth.bean.device.music.ID3MusicInfo;
import com.jieli.bluetooth.bean.device.music.MusicNameInfo;
import com.jieli.bluetooth.bean.device.music.MusicStatusInfo;
import com.jieli.bluetooth.bean.device.music.PlayModeInfo;
import com.jieli.bluetooth.bean.device.status.BatteryInfo;
import com.jieli.bluetooth.bean.device.status.DevStorageInfo;
import com.jieli.bluetooth.bean.device.voice.VolumeInfo;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合命令事件状态管理
 *
 * @see BTRcspEventCallback
 */
public class BTRcspEventCallbackManager extends BTRcspEventCallback {

    /**
     * Registered listeners in registration order, which is also delivery order. Pending
     * CallbackRunnables hold this same list rather than a copy, so a listener added after an event
     * is posted but before it runs still receives that event.
     */
    private final List<BTRcspEventCallback> callbacks = new ArrayList<>();
    /**
     * Bound to the main looper so that events raised on worker threads reach listeners on the main
     * thread; release cancels whatever is still queued here.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * 添加回调
     *
     * @param callback 综合命令事件状态回调
     * @return : true 添加成功或回调已存在
     * : false 回调为空
     */
    public boolean addBTRcspEventCallback(BTRcspEventCallback callback) {
        // A null callback is rejected with false instead of being stored, so the dispatch loop
        // never meets a null entry.
        if (callback == null) return false;
        // contains uses equals, so registering the same listener twice keeps one entry and returns
        // true both times. That listener then receives each event once, not twice.
        boolean isExist = callbacks.contains(callback);
        if (!isExist) {
            return callbacks.add(callback);
        }
        return true;
    }

    /**
     * 移除事件状态回调
     *
     * @param callback 综合命令事件状态回调
     */
    public void removeBTRcspEventCallback(BTRcspEventCallback callback) {
        // Null or an empty list is a quiet no-op. remove drops only the first equal entry, which
        // is the only one because adds skip duplicates.
        if (callback == null || callbacks.isEmpty()) return;
        callbacks.remove(callback);
    }

    /**
     * 释放操作。<br>
     * 清除回调列表
     */
    public void release() {
        // After this, incoming events are dispatched to no one until listeners are registered
        // again.
        callbacks.clear();
        // A null token removes every posted runnable and message. Events queued from other threads
        // before release are discarded, so they cannot reach listeners registered afterwards.
        mUIHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAdapterStatus(boolean bEnabled, boolean connected) {
        callbackEvent(callback -> callback.onAdapterStatus(bEnabled, connected));
    }

    @Override
    public void onDiscoveryStatus(boolean isScanning, boolean isSuccess) {
        callbackEvent(callback -> callback.onDiscoveryStatus(isScanning, isSuccess));
    }

    @Override
    public void onDiscovery(BluetoothDevice device) {
        // Both onDiscovery overloads are forwarded separately and the manager does not translate
        // one into the other, so each listener sees whichever form the caller raised.
        callbackEvent(callback -> callback.onDiscovery(device));
    }

    @Override
    public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
        callbackEvent(callback -> callback.onDiscovery(device, bleScanMessage));
    }

    @Override
    public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
        callbackEvent(callback -> callback.onShowDialog(device, bleScanMessage));
    }

    @Override
    public void onBondStatus(BluetoothDevice device, int status) {
        callbackEvent(callback -> callback.onBondStatus(device, status));
    }

    @Override
    public void onConnection(BluetoothDevice device, int status) {
        callbackEvent(callback -> callback.onConnection(device, status));
    }

    @Override
    public void onSwitchConnectedDevice(BluetoothDevice device) {
        callbackEvent(callback -> callback.onSwitchConnectedDevice(device));
    }

    @Override
    public void onA2dpStatus(BluetoothDevice device, int status) {
        callbackEvent(callback -> callback.onA2dpStatus(device, status));
    }

    @Override
    public void onHfpStatus(BluetoothDevice device, int status) {
        callbackEvent(callback -> callback.onHfpStatus(device, status));
    }

    @Override
    public void onSppStatus(BluetoothDevice device, int status) {
        callbackEvent(callback -> callback.onSppStatus(device, status));
    }

    @Override
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
        callbackEvent(callback -> callback.onDeviceCommand(device, command));
    }


    @Override
    public void onDeviceData(BluetoothDevice device, byte[] data) {
        // The same byte array instance is handed to every listener in turn. If one listener
        // changes its contents, later listeners see the changed bytes.
        callbackEvent(callback -> callback.onDeviceData(device, data));
    }

    @Deprecated
    @Override
    public void onDeviceVoiceData(BluetoothDevice device, byte[] data) {
        // The deprecated raw-byte voice event is still forwarded, alongside the VoiceData form
        // below.
        callbackEvent(callback -> callback.onDeviceVoiceData(device, data));
    }

    @Override
    public void onDeviceVoiceData(BluetoothDevice device, VoiceData voiceData) {
        callbackEvent(callback -> callback.onDeviceVoiceData(device, voiceData));
    }

    @Override
    public void onDeviceVadEnd(BluetoothDevice device) {
        callbackEvent(callback -> callback.onDeviceVadEnd(device));
    }

    @Override
    public void onDeviceResponse(BluetoothDevice device, CommandBase commandBase) {
        callbackEvent(callback -> callback.onDeviceResponse(device, commandBase));
    }

    @Override
    public void onError(BaseError error) {
        callbackEvent(callback -> callback.onError(error));
    }

    @Override
    public void onDeviceBroadcast(BluetoothDevice device, DevBroadcastMsg broadcastMsg) {
        callbackEvent(callback -> callback.onDeviceBroadcast(device, broadcastMsg));
    }

    @Override
    public void onDeviceSettingsInfo(BluetoothDevice device, int function, ADVInfoResponse info) {
        callbackEvent(callback -> callback.onDeviceSettingsInfo(device, function, info));
    }

    @Override
    public void onTwsStatusChange(BluetoothDevice device, boolean isTwsConnected) {
        callbackEvent(callback -> callback.onTwsStatusChange(device, isTwsConnected));
    }

    @Override
    public void onDeviceRequestOp(BluetoothDevice device, int op) {
        callbackEvent(callback -> callback.onDeviceRequestOp(device, op));
    }

    @Override
    public void onDeviceModeChange(BluetoothDevice device, int sysMode) {
        callbackEvent(callback -> callback.onDeviceModeChange(device, sysMode));
    }

    @Override
    public void onVolumeChange(BluetoothDevice device, VolumeInfo info) {
        callbackEvent(callback -> callback.onVolumeChange(device, info));
    }

    @Override
    public void onEqChange(BluetoothDevice device, EqInfo info) {
        callbackEvent(callback -> callback.onEqChange(device, info));
    }

    @Override
    public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo info) {
        callbackEvent(callback -> callback.onDevStorageInfoChange(device, info));
    }

    @Override
    public void onFileFormatChange(BluetoothDevice device, String fileFormat) {
        callbackEvent(callback -> callback.onFileFormatChange(device, fileFormat));
    }

    @Override
    public void onMusicNameChange(BluetoothDevice device, MusicNameInfo info) {
        callbackEvent(callback -> callback.onMusicNameChange(device, info));
    }

    @Override
    public void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo info) {
        callbackEvent(callback -> callback.onMusicStatusChange(device, info));
    }

    @Override
    public void onPlayModeChange(BluetoothDevice device, PlayModeInfo info) {
        callbackEvent(callback -> callback.onPlayModeChange(device, info));
    }

    @Override
    public void onBatteryChange(BluetoothDevice device, BatteryInfo info) {
        callbackEvent(callback -> callback.onBatteryChange(device, info));
    }

    @Override
    public void onAuxStatusChange(BluetoothDevice device, boolean isConnected) {
        callbackEvent(callback -> callback.onAuxStatusChange(device, isConnected));
    }

    @Override
    public void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channels) {
        callbackEvent(callback -> callback.onFmChannelsChange(device, channels));
    }

    @Override
    public void onFmStatusChange(BluetoothDevice device, FmStatusInfo fmStatusInfo) {
        callbackEvent(callback -> callback.onFmStatusChange(device, fmStatusInfo));
    }

    @Override
    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo alarmListInfo) {
        callbackEvent(callback -> callback.onAlarmListChange(device, alarmListInfo));
    }

    @Override
    public void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> alarmBellList) {
        callbackEvent(callback -> callback.onAlarmDefaultBellListChange(device, alarmBellList));
    }

    @Override
    public void onAlarmNotify(BluetoothDevice device, AlarmBean alarmBean) {
        callbackEvent(callback -> callback.onAlarmNotify(device, alarmBean));
    }

    @Override
    public void onAlarmStop(BluetoothDevice device, AlarmBean alarmBean) {
        callbackEvent(callback -> callback.onAlarmStop(device, alarmBean));
    }

    @Override
    public void onFrequencyTx(BluetoothDevice device, float frequency) {
        callbackEvent(callback -> callback.onFrequencyTx(device, frequency));
    }

    @Override
    public void onPeripheralsModeChange(BluetoothDevice device, int mode) {
        callbackEvent(callback -> callback.onPeripheralsModeChange(device, mode));
    }

    @Override
    public void onPeripheralsConnectStatusChange(BluetoothDevice device, boolean isConnected, String addr) {
        callbackEvent(callback -> callback.onPeripheralsConnectStatusChange(device, isConnected, addr));
    }

    @Override
    public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo info) {
        callbackEvent(callback -> callback.onID3MusicInfo(device, info));
    }

    @Override
    public void onHighAndBassChange(BluetoothDevice device, int high, int bass) {
        callbackEvent(callback -> callback.onHighAndBassChange(device, high, bass));
    }

    @Override
    public void onEqPresetChange(BluetoothDevice device, EqPresetInfo eqPresetInfo) {
        callbackEvent(callback -> callback.onEqPresetChange(device, eqPresetInfo));
    }

    @Override
    public void onPhoneCallStatusChange(BluetoothDevice device, int callStatus) {
        callbackEvent(callback -> callback.onPhoneCallStatusChange(device, callStatus));
    }

    @Override
    public void onExpandFunction(BluetoothDevice device, int function, byte[] value) {
        callbackEvent(callback -> callback.onExpandFunction(device, function, value));
    }

    @Override
    public void onLightControlInfo(BluetoothDevice device, LightControlInfo lightControlInfo) {
        callbackEvent(callback -> callback.onLightControlInfo(device, lightControlInfo));
    }

    @Override
    public void onSoundCardEqChange(BluetoothDevice device, EqInfo eqInfo) {
        callbackEvent(callback -> callback.onSoundCardEqChange(device, eqInfo));
    }

    @Override
    public void onSoundCardStatusChange(BluetoothDevice device, long mask, byte[] data) {
        callbackEvent(callback -> callback.onSoundCardStatusChange(device, mask, data));
    }

    @Override
    public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode) {
        callbackEvent(callback -> callback.onCurrentVoiceMode(device, voiceMode));
    }

    @Override
    public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> voiceModes) {
        callbackEvent(callback -> callback.onVoiceModeList(device, voiceModes));
    }

    @Override
    public void onHearingAssistInfo(BluetoothDevice device, HearingAssistInfo assistInfo) {
        callbackEvent(callback -> callback.onHearingAssistInfo(device, assistInfo));
    }

    @Override
    public void onHearingChannelsStatus(BluetoothDevice device, HearingChannelsStatus status) {
        callbackEvent(callback -> callback.onHearingChannelsStatus(device, status));
    }

    @Override
    public void onMandatoryUpgrade(BluetoothDevice device) {
        callbackEvent(callback -> callback.onMandatoryUpgrade(device));
    }

    @Override
    public void onReverberation(BluetoothDevice device, ReverberationParam param) {
        callbackEvent(callback -> callback.onReverberation(device, param));
    }

    @Override
    public void onDynamicLimiter(BluetoothDevice device, DynamicLimiterParam param) {
        callbackEvent(callback -> callback.onDynamicLimiter(device, param));
    }

    /**
     * 回调事件
     *
     * @param handler 处理器
     */
    private void callbackEvent(EventHandler handler) {
        // Every override passes a non-null lambda, so this check matters only for new callers.
        if (null == handler) return;
        // The runnable is built before the thread check so that both paths share the same dispatch
        // logic, which reads the list when it runs.
        Runnable runnable = new CallbackRunnable(callbacks, handler);
        // Thread ids are compared to tell whether the caller is already on the main thread. If it
        // is, delivery finishes before this method returns, so listeners see the event before the
        // caller's next statement.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            runnable.run();
        } else {
            // From any other thread, delivery is queued and this method returns at once. Events
            // posted from one thread run on the main thread in the order they were posted.
            mUIHandler.post(runnable);
        }
    }

    /**
     * Declared static so it holds no reference to the manager, only to the shared list and the
     * single event to deliver.
     */
    private static class CallbackRunnable implements Runnable {
        final List<BTRcspEventCallback> mCallbacks;
        final EventHandler mHandler;

        CallbackRunnable(List<BTRcspEventCallback> callbacks, EventHandler handler) {
            this.mCallbacks = callbacks;
            this.mHandler = handler;
        }

        @Override
        public void run() {
            // The list is checked when the runnable runs, not when it is posted. An event queued
            // while listeners existed is dropped if the list was emptied before it ran.
            if (mHandler != null && mCallbacks != null && !mCallbacks.isEmpty()) {
                // The loop iterates over a copy, so a listener that adds or removes callbacks from
                // inside its handler does not disturb it; such changes take effect from the next
                // event. Without the copy, the ArrayList iterator would throw
                // ConcurrentModificationException.
                List<BTRcspEventCallback> rcspEventCallbacks = new ArrayList<>(mCallbacks);
                for (BTRcspEventCallback callback : rcspEventCallbacks) {
                    // Listeners are called one after another on this thread. An exception thrown
                    // by one listener ends the loop, and the listeners after it miss that event.
                    mHandler.onHandle(callback);
                }
            }
        }
    }

    /**
     * 事件处理器
     */
    private interface EventHandler {
        /**
         * A single-method interface, so each override can pass a lambda naming the one callback
         * method to invoke.
         */
        void onHandle(BTRcspEventCallback callback);
    }
}
