/*
 * Only hands the Bluetooth manager to BaseOpImpl and adds no operations of its own.
 */
package com.jieli.bluetooth.impl.rcsp;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;

/**
 * RTC 功能实现类
 */
public class RTCImpl extends BaseOpImpl {

    public RTCImpl(IBluetoothManager bluetoothManager) {
        super(bluetoothManager);
    }
}
