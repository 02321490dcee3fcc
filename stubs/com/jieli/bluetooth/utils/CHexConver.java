// Stand-in for the RCSP device SDK: byte and integer conversions.
package com.jieli.bluetooth.utils;

public class CHexConver {

    public static byte intToByte(int value) {
        return (byte) value;
    }

    /** 两个字节（高位在前）转为无符号整数 */
    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }
}
