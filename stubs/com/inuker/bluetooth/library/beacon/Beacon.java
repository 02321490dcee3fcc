/*
 * Stand-in for BluetoothKit's Beacon: splits an advertising record into its structures (length,
 * type, data) and prints them one a line.
 */
package com.inuker.bluetooth.library.beacon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Beacon {

    /** 每项：类型字节 + 数据 */
    private final List<byte[]> items = new ArrayList<>();

    public Beacon(byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i < scanRecord.length) {
            int len = scanRecord[i] & 0xff;
            // 长度 0 表示有效数据结束
            if (len == 0 || i + 1 + len > scanRecord.length) {
                break;
            }
            items.add(Arrays.copyOfRange(scanRecord, i + 1, i + 1 + len));
            i += 1 + len;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (byte[] item : items) {
            sb.append(String.format("type 0x%02X, len %d: ", item[0], item.length));
            for (int k = 1; k < item.length; k++) {
                sb.append(String.format("%02X", item[k]));
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
