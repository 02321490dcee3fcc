// Stand-in for the RCSP device SDK: builds each command with its own id and its parameters.
package com.jieli.bluetooth.utils;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequenciesInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequencyInfo;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;

import java.util.List;

import static com.jieli.bluetooth.bean.base.AttrBean.ATTR_TYPE_HEARING_ASSIST;
import static com.jieli.bluetooth.constant.Command.*;

public class CommandBuilder {

    public static CommandBase buildGetAuxPlayStatueCmd() {
        return new CommandBase(CMD_GET_AUX_STATUS);
    }

    public static CommandBase buildAuxPlayOrPauseCmd() {
        return new CommandBase(CMD_AUX_PLAY_OR_PAUSE);
    }

    public static CommandBase buildGetSysInfoCmd(byte function, int attrMask) {
        return new GetSysInfoCmd(function, attrMask);
    }

    public static CommandBase buildSetSysInfoCmd(byte function, List<AttrBean> attrs) {
        return new UpdateSysInfoCmd(new UpdateSysInfoParam(function, attrs));
    }

    public static CommandBase buildGetDeviceInfoCmd(int infoType) {
        return new CommandBase(CMD_GET_TARGET_INFO, infoType);
    }

    public static CommandBase buildSwitchModeCmd(byte mode) {
        return new CommandBase(CMD_SWITCH_DEVICE_MODE, mode);
    }

    public static CommandBase buildRebootCmd() {
        return new CommandBase(CMD_REBOOT);
    }

    public static CommandBase buildGetEqPresetAndEqValueCmd() {
        return new CommandBase(CMD_GET_EQ);
    }

    public static CommandBase buildSetEqValueCmd(boolean dynamic, byte mode, byte[] value) {
        return new CommandBase(CMD_SET_EQ, dynamic, mode, value);
    }

    public static CommandBase buildGetFixedLenDataCmd() {
        return new CommandBase(CMD_GET_FIXED_LEN_DATA);
    }

    public static CommandBase buildSetFixedLenDataCmd(int type, byte[] data) {
        return new CommandBase(CMD_SET_FIXED_LEN_DATA, type, data);
    }

    public static CommandBase buildGetHearingAssistInfo() {
        return new GetSysInfoCmd(FUNCTION_PUBLIC, 1 << ATTR_TYPE_HEARING_ASSIST);
    }

    public static CommandBase buildSetHearingAssistFrequency(HearingFrequencyInfo info) {
        return new CommandBase(CMD_SET_HEARING_FREQUENCY, info);
    }

    public static CommandBase buildSetHearingAssistFrequencies(HearingFrequenciesInfo info) {
        return new CommandBase(CMD_SET_HEARING_FREQUENCIES, info);
    }

    public static CommandBase buildGetFrequencyTxInfoCmd() {
        return new CommandBase(CMD_GET_FREQUENCY_TX);
    }

    public static CommandBase buildSetFrequencyTxInfoCmd(float frequency) {
        return new CommandBase(CMD_SET_FREQUENCY_TX, frequency);
    }

    public static CommandBase buildGetFmStatueCmd() {
        return new CommandBase(CMD_GET_FM_STATUS);
    }

    public static CommandBase buildGetFmChannelCmd() {
        return new CommandBase(CMD_GET_FM_CHANNELS);
    }

    public static CommandBase buildFmScanCmd(byte mode) {
        return new CommandBase(CMD_FM_SCAN, mode);
    }

    public static CommandBase buildFmSelectFreqCmd(float frequency) {
        return new CommandBase(CMD_FM_SELECT_FREQ, frequency);
    }

    public static CommandBase buildFmPlayOrPauseCmd() {
        return new CommandBase(CMD_FM_PLAY_OR_PAUSE);
    }

    public static CommandBase buildFmPrevChannelCmd() {
        return new CommandBase(CMD_FM_PREV_CHANNEL);
    }

    public static CommandBase buildFmNextChannelCmd() {
        return new CommandBase(CMD_FM_NEXT_CHANNEL);
    }

    public static CommandBase buildFmPrevFreqCmd() {
        return new CommandBase(CMD_FM_PREV_FREQ);
    }

    public static CommandBase buildFmNextFreqCmd() {
        return new CommandBase(CMD_FM_NEXT_FREQ);
    }

    public static CommandBase buildGetMusicSysInfoCmd(int attrMask) {
        return new GetSysInfoCmd(FUNCTION_MUSIC, attrMask);
    }

    public static CommandBase buildGetMusicStatusInfoCmd() {
        return new CommandBase(CMD_GET_MUSIC_STATUS);
    }

    public static CommandBase buildGetBrowseFileTypeCmd() {
        return new CommandBase(CMD_GET_BROWSE_FILE_TYPE);
    }

    public static CommandBase buildPlayOrPauseCmd() {
        return new CommandBase(CMD_PLAY_OR_PAUSE);
    }

    public static CommandBase buildPlayPrevCmd() {
        return new CommandBase(CMD_PLAY_PREV);
    }

    public static CommandBase buildPlayNextCmd() {
        return new CommandBase(CMD_PLAY_NEXT);
    }

    public static CommandBase buildNextPlaymodeCmd() {
        return new CommandBase(CMD_NEXT_PLAY_MODE);
    }

    public static CommandBase buildRetreatQuicklyCmd(short speed) {
        return new CommandBase(CMD_RETREAT_QUICKLY, speed);
    }

    public static CommandBase buildFastForwardCmd(short speed) {
        return new CommandBase(CMD_FAST_FORWARD, speed);
    }

    public static CommandBase buildGetBtSysInfoCmd(int attrMask) {
        return new GetSysInfoCmd(FUNCTION_BT, attrMask);
    }

    public static CommandBase buildID3DataPushSwitch(byte open) {
        return new CommandBase(CMD_ID3_PUSH_SWITCH, open);
    }

    public static CommandBase buildID3PlayOrPauseCmd() {
        return new CommandBase(CMD_ID3_PLAY_OR_PAUSE);
    }

    public static CommandBase buildID3PlayPrevCmd() {
        return new CommandBase(CMD_ID3_PLAY_PREV);
    }

    public static CommandBase buildID3PlayNextCmd() {
        return new CommandBase(CMD_ID3_PLAY_NEXT);
    }

    public static CommandBase buildSetDeviceStorageCmd(int value) {
        return new CommandBase(CMD_SET_DEVICE_STORAGE, value);
    }
}
