// Stand-in for the RCSP device SDK: the Bluetooth events, each a no-op unless overridden.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

public interface IBluetoothEventListener {
    default void onAdapterStatus(boolean bEnabled, boolean connected) {
    }

    default void onDiscoveryStatus(boolean isScanning, boolean isSuccess) {
    }

    @Deprecated
    default void onDiscovery(BluetoothDevice device) {
    }

    default void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    default void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    default void onBondStatus(BluetoothDevice device, int status) {
    }

    default void onConnection(BluetoothDevice device, int status) {
    }

    default void onSwitchConnectedDevice(BluetoothDevice device) {
    }

    default void onA2dpStatus(BluetoothDevice device, int status) {
    }

    default void onHfpStatus(BluetoothDevice device, int status) {
    }

    default void onSppStatus(BluetoothDevice device, int status) {
    }

    /** 设备发来的命令 */
    default void onDeviceCommand(BluetoothDevice device, CommandBase command) {
    }

    default void onDeviceData(BluetoothDevice device, byte[] data) {
    }

    @Deprecated
    default void onDeviceVoiceData(BluetoothDevice device, byte[] data) {
    }

    default void onDeviceVoiceData(BluetoothDevice device, VoiceData voiceData) {
    }

    default void onDeviceVadEnd(BluetoothDevice device) {
    }

    /** 设备对命令的回复 */
    default void onDeviceResponse(BluetoothDevice device, CommandBase response) {
    }

    default void onError(BaseError error) {
    }
}
