/*
 * Covers BleUtils: parsing a hex advertising record for its manufacturer block, formatting MAC
 * addresses, splitting hex strings, and the scan cycle that initBle starts. The cycle is traced
 * with the shadow adapter and the main looper. An LE scan result is logged under the 蓝牙--- tag,
 * then classic discovery starts and a device it finds is logged. Five seconds later discovery has
 * ended and exactly one LE scan callback is registered again.
 */
package com.garderio.wao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleUtilsTest {

    @Test
    public void getBleDataReturnsTheLastManufacturerBlock() {
        // 标志 020106，厂商数据 03FF1234
        assertEquals("1234", BleUtils.getBleData("02010603FF1234"));
        // 两段 FF 取最后一段；长度为 0 的项跳过
        assertEquals("ABCDEF", BleUtils.getBleData("0003FF1234" + "0000" + "04FFABCDEF" + "000000"));
        // Each block is a length byte followed by that many bytes, the first of which is the type,
        // so 03FF1234 is length 3, type FF and data 1234. A record with no FF block gives an empty
        // string.
        assertEquals("", BleUtils.getBleData("020106"));
    }

    @Test
    public void formatsMacAddressAndSplitsHex() {
        // The mixed separators all become colons, and the letters become upper case.
        assertEquals("AA:BB:CC:0D:EE:FF", BleUtils.formatMacAddress("aa-bb-cc:0d.ee ff"));
        // The last chunk keeps the remainder, so 7 characters in chunks of 3 give 3, 3 and 1.
        assertEquals(Arrays.asList("ABC", "DEF", "G"), BleUtils.getInstance().splitString("ABCDEFG", 3));
    }

    @Test
    public void initBleLogsDevicesFoundByLeScanAndClassicDiscovery() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BleUtils.getInstance().initBle();

        // 第一段：BLE 扫描
        BluetoothDevice headset = adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(headset).setName("T352");
        // The same record as in the parse test, followed by two zero bytes.
        byte[] record = {2, 1, 6, 3, (byte) 0xFF, 0x12, 0x34, 0, 0};
        // The callback is called directly with an RSSI of -50. Idling lets any work posted from it
        // run before the log is read.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(headset, -50, record);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("T352", lastLog("蓝牙---"));

        // 第二段：经典蓝牙搜索
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Advancing one millisecond of looper time has already started classic discovery.
        assertTrue(adapter.isDiscovering());
        BluetoothDevice speaker = adapter.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(speaker).setName("Speaker");
        // ACTION_FOUND carries the device in EXTRA_DEVICE, the same way the system broadcast does.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Speaker", lastLog("蓝牙---"));

        // 5 秒后经典搜索结束，再扫一次 BLE
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(!adapter.isDiscovering() && shadowOf(adapter).getLeScanCallbacks().size() == 1);
    }

    /**
     * Returns the newest message logged under the tag. It throws if nothing was logged under it.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }
}
