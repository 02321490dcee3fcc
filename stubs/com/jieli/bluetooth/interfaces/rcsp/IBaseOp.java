// Stand-in for the RCSP device SDK: the basic device operations.
package com.jieli.bluetooth.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.device.DeviceInfo;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspEventListener;

import java.util.List;

public interface IBaseOp {
    void registerOnRcspEventListener(OnRcspEventListener listener);

    void unregisterOnRcspEventListener(OnRcspEventListener listener);

    void getDevSysInfo(BluetoothDevice device, int function, int attrMask, OnRcspActionCallback<Boolean> callback);

    void setDevSysInfo(BluetoothDevice device, int function, List<AttrBean> attrList, OnRcspActionCallback<Boolean> callback);

    void requestDeviceInfo(BluetoothDevice device, int infoType, OnRcspActionCallback<DeviceInfo> callback);

    void getCurrentDevModeInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);

    void getDevStorageInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);

    void switchDeviceMode(BluetoothDevice device, int devMode, OnRcspActionCallback<Boolean> callback);

    void rebootDevice(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);

    void destroy();
}
