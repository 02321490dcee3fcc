// Stand-in for the RCSP device SDK: the command ids and function codes.
package com.jieli.bluetooth.constant;

public class Command {
    public static final byte FUNCTION_BT = 0;
    public static final byte FUNCTION_MUSIC = 1;
    /** 公共功能 */
    public static final byte FUNCTION_PUBLIC = -1;

    public static final int CMD_GET_TARGET_INFO = 0x03;
    public static final int CMD_GET_SYS_INFO = 0x07;
    public static final int CMD_SET_SYS_INFO = 0x09;
    public static final int CMD_SWITCH_DEVICE_MODE = 0x0B;
    public static final int CMD_REBOOT = 0x0C;

    public static final int CMD_GET_EQ = 0x20;
    public static final int CMD_SET_EQ = 0x21;
    public static final int CMD_GET_FIXED_LEN_DATA = 0x22;
    public static final int CMD_SET_FIXED_LEN_DATA = 0x23;
    public static final int CMD_SET_HEARING_FREQUENCY = 0x24;
    public static final int CMD_SET_HEARING_FREQUENCIES = 0x25;

    public static final int CMD_GET_MUSIC_STATUS = 0x30;
    public static final int CMD_GET_BROWSE_FILE_TYPE = 0x31;
    public static final int CMD_PLAY_OR_PAUSE = 0x32;
    public static final int CMD_PLAY_PREV = 0x33;
    public static final int CMD_PLAY_NEXT = 0x34;
    public static final int CMD_NEXT_PLAY_MODE = 0x35;
    public static final int CMD_RETREAT_QUICKLY = 0x36;
    public static final int CMD_FAST_FORWARD = 0x37;
    public static final int CMD_ID3_PUSH_SWITCH = 0x38;
    public static final int CMD_ID3_PLAY_OR_PAUSE = 0x39;
    public static final int CMD_ID3_PLAY_PREV = 0x3A;
    public static final int CMD_ID3_PLAY_NEXT = 0x3B;
    public static final int CMD_SET_DEVICE_STORAGE = 0x3C;

    public static final int CMD_GET_AUX_STATUS = 0x40;
    public static final int CMD_AUX_PLAY_OR_PAUSE = 0x41;

    public static final int CMD_GET_FREQUENCY_TX = 0x50;
    public static final int CMD_SET_FREQUENCY_TX = 0x51;
    public static final int CMD_GET_FM_STATUS = 0x52;
    public static final int CMD_GET_FM_CHANNELS = 0x53;
    public static final int CMD_FM_SCAN = 0x54;
    public static final int CMD_FM_SELECT_FREQ = 0x55;
    public static final int CMD_FM_PLAY_OR_PAUSE = 0x56;
    public static final int CMD_FM_PREV_CHANNEL = 0x57;
    public static final int CMD_FM_NEXT_CHANNEL = 0x58;
    public static final int CMD_FM_PREV_FREQ = 0x59;
    public static final int CMD_FM_NEXT_FREQ = 0x5A;

    /** 命令号占一个字节 */
    public static boolean isValidCmd(int id) {
        return id >= 0 && id <= 0xFF;
    }
}
