/*
 * Only hands the Bluetooth manager to BaseOpImpl, with no volume operations defined here.
 */
package com.jieli.bluetooth.impl.rcsp;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;

/**
 * 音量控制实现类
 */
public class VolumeControlImpl extends BaseOpImpl {

    public VolumeControlImpl(IBluetoothManager bluetoothManager) {
        super(bluetoothManager);
    }
}
