package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙回调接口
 */
public interface IBluetoothCallback extends IBluetoothEventListener {

    /**
     * BLE连接状态监听
     *
     * @param device 设备对象
     * @param status 连接状态
     */
    void onBleConnection(BluetoothDevice device, int status);

    /**
     * BLE数据块大小变化监听
     *
     * @param device 设备对象
     * @param block  BLE数据块大小
     * @param status 状态
     */
    void onBleDataBlockChanged(BluetoothDevice device, int block, int status);

    /**
     * BLE通知状态监听
     *
     * @param device  设备对象
     * @param service 特征值所属服务的uuid
     * @param ch      特征值的uuid
     * @param isEnabled 是否可用 true：可用,false:不可用
     */
    void onBleNotificationStatus(BluetoothDevice device, UUID service, UUID ch, boolean isEnabled);

    /**
     * BLE 特征值数据通知监听
     *
     * @param device  设备对象
     * @param service 特征值所属服务的uuid
     * @param ch      特征值的uuid
     * @param value   特征值的数据
     */
    void onBleDataNotification(BluetoothDevice device, UUID service, UUID ch, byte[] value);

    /**
     * Ble服务发现监听
     *
     * @param device         设备对象
     * @param status         状态
     * @param gattServiceList Gatt服务列表
     */
    void onBleServiceDiscovery(BluetoothDevice device, int status, List<BluetoothGattService> gattServiceList);

    /**
     * 设备服务UUIDs发现回调监听（经典蓝牙）
     *
     * @param device 设备对象
     * @param uuid   UUIDs
     */
    void onDeviceUuidsDiscovery(BluetoothDevice device, ParcelUuid[] uuid);

    /**
     * 连接状态监听
     *
     * @param device 设备对象
     * @param status 连接状态
     */
    void onBtDeviceConnectStatus(BluetoothDevice device, int status);

    /**
     * SPP数据通讯数据通知监听
     *
     * @param device 设备对象
     * @param value  SPP通道的数据
     */
    void onSppDataNotification(BluetoothDevice device, byte[] value);

    /**
     * 写特征值状态回调
     *
     * @param device    设备对象
     * @param serviceUUid 服务的uuid
     * @param ch          特征值的uuid
     * @param value       写入特征值的数据
     * @param status      状态
     */
    void onBleWriteStatus(BluetoothDevice device, UUID serviceUUid, UUID ch, byte[] value, int status);

    /**
     * Ble连接参数监听
     *
     * @param gatt     Ble gatt
     * @param interval 时间间隔
     * @param latency  等待时间
     * @param timeout  超时时间
     * @param status   状态
     */
    void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status);
}
