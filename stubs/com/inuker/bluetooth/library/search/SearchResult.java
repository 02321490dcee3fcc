/*
 * Stand-in for BluetoothKit's SearchResult: a found device with its advertising record (empty for
 * a classic device).
 */
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

/**
 * No rssi field, unlike BluetoothKit's SearchResult.
 */
public class SearchResult {

    public final BluetoothDevice device;
    public final byte[] scanRecord;

    public SearchResult(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }
}
