/*
 * Gives every IBluetoothCallback method, and the other methods this class overrides, an empty
 * body, so a subclass overrides only the events it cares about and the rest are ignored. The class
 * is abstract but declares no abstract methods of its own, so a subclass needs to add nothing to
 * compile. When the interface gains a method, it must also get an empty body here, or every
 * concrete subclass stops compiling.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙回调
 * 带有默认实现
 */
public abstract class BluetoothCallbackImpl implements IBluetoothCallback {
    @Override
    public void onAdapterStatus(boolean bEnabled, boolean connected) {
    }

    @Override
    public void onDiscoveryStatus(boolean isScanning, boolean isSuccess) {
    }

    /**
     * This deprecated overload and the one taking a BleScanMessage are independent here: neither
     * calls the other. A subclass that must see every discovery event has to override both.
     */
    @Override
    @Deprecated
    public void onDiscovery(BluetoothDevice device) {
    }

    @Override
    public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    @Override
    public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    @Override
    public void onBondStatus(BluetoothDevice device, int status) {
    }

    @Override
    public void onConnection(BluetoothDevice device, int status) {
    }

    @Override
    public void onBleConnection(BluetoothDevice device, int status) {
    }

    @Override
    public void onBtDeviceConnectStatus(BluetoothDevice device, int status) {
    }

    @Override
    public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
    }

    @Override
    public void onSwitchConnectedDevice(BluetoothDevice device) {
    }

    @Override
    public void onA2dpStatus(BluetoothDevice device, int status) {
    }

    @Override
    public void onHfpStatus(BluetoothDevice device, int status) {
    }

    @Override
    public void onSppStatus(BluetoothDevice device, int status) {
    }

    @Override
    public void onBleNotificationStatus(BluetoothDevice device, UUID serviceUUid, UUID characteristicUuid, boolean enable) {
    }

    @Override
    public void onBleDataNotification(BluetoothDevice device, UUID serviceUUid, UUID characteristicUuid, byte[] value) {
    }

    @Override
    public void onSppDataNotification(BluetoothDevice device, byte[] value) {
    }

    @Override
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
    }

    @Override
    public void onDeviceData(BluetoothDevice device, byte[] data) {
    }

    /**
     * The deprecated raw-byte form does not delegate to the VoiceData overload, and the VoiceData
     * overload does not delegate to it. If a subclass overrides only one, events raised through
     * the other are dropped.
     */
    @Override
    @Deprecated
    public void onDeviceVoiceData(BluetoothDevice device, byte[] data) {
    }

    @Override
    public void onDeviceVoiceData(BluetoothDevice device, VoiceData voiceData) {
    }

    @Override
    public void onDeviceVadEnd(BluetoothDevice device) {
    }

    @Override
    public void onDeviceResponse(BluetoothDevice device, CommandBase commandBase) {
    }

    /**
     * Errors are discarded by default, so a subclass that does not override this gets no sign that
     * anything failed.
     */
    @Override
    public void onError(BaseError error) {
    }

    @Override
    public void onBleServiceDiscovery(BluetoothDevice device, int code, List<BluetoothGattService> gattServiceList) {
    }

    @Override
    public void onDeviceUuidsDiscovery(BluetoothDevice device, ParcelUuid[] parcelUuids) {
    }

    @Override
    public void onBleWriteStatus(BluetoothDevice device, UUID serviceUUID, UUID characteristicUUID, byte[] data, int status) {
    }

    @Override
    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
    }
}
