// Stand-in for the RCSP device SDK: the EQ and hearing-assist operations.
package com.jieli.bluetooth.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.device.eq.DynamicLimiterParam;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.ReverberationParam;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequenciesInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequencyInfo;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

public interface IEqOp {
    void getEqInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);

    void configEqInfo(BluetoothDevice device, EqInfo eqInfo, OnRcspActionCallback<Boolean> callback);

    void getExpandDataInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);

    void setExpandDataInfo(BluetoothDevice device, int type, byte[] data, OnRcspActionCallback<Boolean> callback);

    void setReverberationParameter(BluetoothDevice device, ReverberationParam param, OnRcspActionCallback<Boolean> callback);

    void setDynamicLimiterParameter(BluetoothDevice device, DynamicLimiterParam param, OnRcspActionCallback<Boolean> callback);

    void getHearingAssistInfo(BluetoothDevice device, OnRcspActionCallback<HearingAssistInfo> callback);

    void setHearingAssistFrequency(BluetoothDevice device, HearingFrequencyInfo hearingFrequencyInfo, OnRcspActionCallback<Boolean> callback);

    void setHearingAssistFrequencies(BluetoothDevice device, HearingFrequenciesInfo hearingFrequenciesInfo, OnRcspActionCallback<Boolean> callback);

    void stopHearingAssistFitting(BluetoothDevice device, OnRcspActionCallback<Boolean> callback);
}
