// Stand-in for the RCSP device SDK: the device's RCSP events (with the TWS ones it extends), each
// a no-op unless overridden.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.VoiceMode;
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

import java.util.List;

public abstract class OnRcspEventListener extends OnTwsEventListener {
    /** 设备工作模式变化 */
    public void onDeviceModeChange(BluetoothDevice device, int sysMode) {
    }

    public void onVolumeChange(BluetoothDevice device, VolumeInfo info) {
    }

    public void onEqChange(BluetoothDevice device, EqInfo info) {
    }

    public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo info) {
    }

    public void onFileFormatChange(BluetoothDevice device, String fileFormat) {
    }

    public void onMusicNameChange(BluetoothDevice device, MusicNameInfo info) {
    }

    public void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo info) {
    }

    public void onPlayModeChange(BluetoothDevice device, PlayModeInfo info) {
    }

    public void onBatteryChange(BluetoothDevice device, BatteryInfo info) {
    }

    public void onAuxStatusChange(BluetoothDevice device, boolean isConnected) {
    }

    public void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channels) {
    }

    public void onFmStatusChange(BluetoothDevice device, FmStatusInfo fmStatusInfo) {
    }

    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo alarmListInfo) {
    }

    public void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> alarmBellList) {
    }

    public void onAlarmNotify(BluetoothDevice device, AlarmBean alarmBean) {
    }

    public void onAlarmStop(BluetoothDevice device, AlarmBean alarmBean) {
    }

    public void onFrequencyTx(BluetoothDevice device, float frequency) {
    }

    public void onPeripheralsModeChange(BluetoothDevice device, int mode) {
    }

    public void onPeripheralsConnectStatusChange(BluetoothDevice device, boolean isConnected, String addr) {
    }

    public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo info) {
    }

    public void onHighAndBassChange(BluetoothDevice device, int high, int bass) {
    }

    public void onEqPresetChange(BluetoothDevice device, EqPresetInfo eqPresetInfo) {
    }

    public void onPhoneCallStatusChange(BluetoothDevice device, int callStatus) {
    }

    public void onExpandFunction(BluetoothDevice device, int function, byte[] value) {
    }

    public void onLightControlInfo(BluetoothDevice device, LightControlInfo lightControlInfo) {
    }

    public void onSoundCardEqChange(BluetoothDevice device, EqInfo eqInfo) {
    }

    public void onSoundCardStatusChange(BluetoothDevice device, long mask, byte[] data) {
    }

    public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode voiceMode) {
    }

    public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> voiceModes) {
    }

    public void onHearingAssistInfo(BluetoothDevice device, HearingAssistInfo assistInfo) {
    }

    public void onHearingChannelsStatus(BluetoothDevice device, HearingChannelsStatus status) {
    }

    public void onMandatoryUpgrade(BluetoothDevice device) {
    }

    public void onReverberation(BluetoothDevice device, ReverberationParam param) {
    }

    public void onDynamicLimiter(BluetoothDevice device, DynamicLimiterParam param) {
    }
}
