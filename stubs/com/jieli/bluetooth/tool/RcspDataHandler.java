// Stand-in for the RCSP device SDK: turns the device's attributes into events for the
// OnRcspEventListeners.
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.constant.Command;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;

import java.util.List;

public class RcspDataHandler {
    private final RcspEventListenerManager mListenerManager;

    public RcspDataHandler(IBluetoothManager manager, RcspEventListenerManager listenerManager) {
        mListenerManager = listenerManager;
    }

    public void parseAttrMessage(BluetoothDevice device, byte function, List<AttrBean> attrs) {
        if (function != Command.FUNCTION_PUBLIC || attrs == null) return;
        for (AttrBean attr : attrs) {
            byte[] data = attr.getAttrData();
            if (attr.getType() == AttrBean.ATTR_TYPE_DEV_MODE && data != null && data.length > 0) {
                int mode = data[0] & 0xFF;
                mListenerManager.dispatch(listener -> listener.onDeviceModeChange(device, mode));
            }
        }
    }
}
