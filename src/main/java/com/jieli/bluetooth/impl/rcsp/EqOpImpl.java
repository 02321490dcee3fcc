/*
 * Adds EQ, fixed-length expand data, reverb, dynamic limiter and hearing-assist commands to the
 * music-control layer it extends. Every request goes through sendRcspCommand, and all but
 * getHearingAssistInfo wrap the caller's callback so that only a Boolean outcome is reported.
 * Setters that take a parameter object reject null with error 4097 before building any command.
 * Reverb and limiter settings both travel in the expand-data command, distinguished by type 1 and
 * type 2. getHearingAssistInfo is the one method that decodes its reply, parsing a framed type-20
 * attribute into a HearingAssistInfo.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.device.eq.DynamicLimiterParam;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.ReverberationParam;
import com.jieli.bluetooth.bean.device.hearing.HearingAssistInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequenciesInfo;
import com.jieli.bluetooth.bean.device.hearing.HearingFrequencyInfo;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.rcsp.IEqOp;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.CommonResponseParser;
import com.jieli.bluetooth.interfaces.rcsp.callback.CustomRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.bluetooth.utils.JL_Log;

/**
 * EQ 接口实现类
 */
public class EqOpImpl extends MusicControlImpl implements IEqOp {

    public EqOpImpl(IBluetoothManager bluetoothManager) {
        super(bluetoothManager);
    }

    /**
     * 获取EQ信息
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void getEqInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // The Boolean callback only reports the outcome; no EQ values are handed back here.
        sendRcspCommand(device, CommandBuilder.buildGetEqPresetAndEqValueCmd(),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 配置EQ信息
     *
     * @param device   蓝牙设备
     * @param eqInfo   EQ信息 {@link EqInfo}
     * @param callback 数据回调
     */
    @Override
    public void configEqInfo(BluetoothDevice device, EqInfo eqInfo, final OnRcspActionCallback<Boolean> callback) {
        // Rejecting null here means eqInfo is never dereferenced below. The callback, if present,
        // gets error 4097 at once on the calling thread.
        if (null == eqInfo) {
            if (null != callback) {
                callback.onError(device, new BaseError(4097, "eqInfo is null."));
            }
            return;
        }
        // The (byte) cast keeps only the low 8 bits of getMode().
        sendRcspCommand(device, CommandBuilder.buildSetEqValueCmd(eqInfo.isDynamic(), (byte) eqInfo.getMode(), eqInfo.getValue()),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 读取固定长度小数据信息
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void getExpandDataInfo(BluetoothDevice device, final OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetFixedLenDataCmd(),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 配置固定长度小数据信息
     *
     * @param device   蓝牙设备
     * @param type     数据类型
     * @param data     数据内容
     * @param callback 数据回调
     */
    @Override
    public void setExpandDataInfo(BluetoothDevice device, int type, byte[] data, final OnRcspActionCallback<Boolean> callback) {
        // type says what data holds: setReverberationParameter uses 1 and
        // setDynamicLimiterParameter uses 2. data is forwarded with no null or length check here.
        sendRcspCommand(device, CommandBuilder.buildSetFixedLenDataCmd(type, data),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 配置混响效果
     *
     * @param device   蓝牙设备
     * @param param    混响参数 {@link ReverberationParam}
     * @param callback 数据回调
     */
    @Override
    public void setReverberationParameter(BluetoothDevice device, ReverberationParam param, final OnRcspActionCallback<Boolean> callback) {
        if (null == param) {
            if (null != callback) {
                callback.onError(device, new BaseError(4097, "ReverberationParam is null."));
            }
            return;
        }
        // Delegates with type 1, so the reply handling is the same as setExpandDataInfo, and the
        // payload is whatever param.toData() returns.
        setExpandDataInfo(device, 1, param.toData(), callback);
    }

    /**
     * 配置动态限幅器
     *
     * @param device   蓝牙设备
     * @param param    动态限幅器参数 {@link DynamicLimiterParam}
     * @param callback 数据回调
     */
    @Override
    public void setDynamicLimiterParameter(BluetoothDevice device, DynamicLimiterParam param, final OnRcspActionCallback<Boolean> callback) {
        if (null == param) {
            if (null != callback) {
                callback.onError(device, new BaseError(4097, "DynamicLimiterParam is null."));
            }
            return;
        }
        // Type 2 marks limiter data in the same expand-data command that carries reverb.
        setExpandDataInfo(device, 2, param.toData(), callback);
    }

    /**
     * 获取助听模式信息
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void getHearingAssistInfo(BluetoothDevice device, OnRcspActionCallback<HearingAssistInfo> callback) {
        // The custom parser turns the reply into a HearingAssistInfo, or into null when no
        // attribute holds a valid frame.
        sendRcspCommand(device, CommandBuilder.buildGetHearingAssistInfo(),
                new CustomRcspActionCallback(callback, new CommonResponseParser<HearingAssistInfo>() {
                    @Override
                    public HearingAssistInfo obtainResult(BluetoothDevice device, CommandBase response) {
                        SysInfoResponse sysInfoResponse = ((GetSysInfoCmd) response).getResponse();
                        // The cast assumes the reply is a GetSysInfoCmd. Only function -1 replies
                        // are searched, and any other function yields null.
                        if (sysInfoResponse.getFunction() == -1) {
                            if (null != sysInfoResponse.getAttrs()) {
                                for (AttrBean attr : sysInfoResponse.getAttrs()) {
                                    byte[] data = attr.getAttrData();
                                    if (null != data && data.length != 0) {
                                        // Only type-20 attributes are examined. The first one that
                                        // decodes completely is returned, and any later ones are
                                        // ignored.
                                        if (attr.getType() == 20) {
                                            // More than 3 bytes guarantees that the header, the
                                            // two length bytes and at least the version byte are
                                            // present.
                                            if (data.length > 3) {
                                                // 数据格式: 头(0x50) + 长度(2字节) + 版本 + 通道数 + 各通道频点(每个2字节)
                                                byte header = data[0];
                                                int len = CHexConver.bytesToInt(data[1], data[2]);
                                                // The frame is accepted only when the header matches
                                                // and the declared length equals the bytes after the
                                                // 3-byte prefix; for example, a 9-byte attribute
                                                // must declare 6.
                                                if (header == 0x50 && len == data.length - 3) {
                                                    HearingAssistInfo info = new HearingAssistInfo();
                                                    int pos = 3;
                                                    info.setVersion(data[pos++]);
                                                    int channels = data[pos++];
                                                    info.setChannels(channels);
                                                    int needLen = channels * 2;
                                                    int surLen = data.length - pos;
                                                    // Example: 2 channels need 4 bytes, and a 9-byte
                                                    // attribute leaves 9 - 5 = 4 bytes after the version
                                                    // and count, which is enough. If the data is
                                                    // shorter, the attribute is logged and skipped, and
                                                    // the loop tries the next one.
                                                    if (needLen > surLen) {
                                                        JL_Log.e("EqOpImpl", "Not enough data:" + needLen + ", " + surLen);
                                                        continue;
                                                    }
                                                    // The whole remainder is copied but only its first
                                                    // needLen bytes are read, so extra trailing bytes
                                                    // are tolerated.
                                                    byte[] temp = new byte[surLen];
                                                    System.arraycopy(data, pos, temp, 0, surLen);
                                                    int frequencies[] = new int[channels];
                                                    for (int i = 0, k = 0; i < needLen; i += 2, k++) {
                                                        // Channel k takes its frequency from bytes 2k and
                                                        // 2k+1 of temp, combined by CHexConver.bytesToInt.
                                                        frequencies[k] = CHexConver.bytesToInt(temp[i], temp[i + 1]);
                                                    }
                                                    info.setFrequencies(frequencies);
                                                    return info;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when the function is not -1, the attribute list is null, or no
                        // type-20 attribute passes every check.
                        return null;
                    }
                }));
    }

    /**
     * 配置助听模式下某个频点的增益
     *
     * @param device              蓝牙设备
     * @param hearingFrequencyInfo 助听模式频点参数 {@link HearingFrequencyInfo}
     * @param callback            数据回调
     */
    @Override
    public void setHearingAssistFrequency(BluetoothDevice device, HearingFrequencyInfo hearingFrequencyInfo, final OnRcspActionCallback<Boolean> callback) {
        if (null == hearingFrequencyInfo) {
            if (null != callback) {
                callback.onError(device, new BaseError(4097, "hearingFrequencyInfo is null."));
            }
            return;
        }
        // Runs only after the null check, so the builder always gets a non-null parameter.
        sendRcspCommand(device, CommandBuilder.buildSetHearingAssistFrequency(hearingFrequencyInfo),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 配置助听模式下多个频点的增益
     *
     * @param device                蓝牙设备
     * @param hearingFrequenciesInfo 助听模式频点参数 {@link HearingFrequenciesInfo}
     * @param callback              数据回调
     */
    @Override
    public void setHearingAssistFrequencies(BluetoothDevice device, HearingFrequenciesInfo hearingFrequenciesInfo, final OnRcspActionCallback<Boolean> callback) {
        if (null == hearingFrequenciesInfo) {
            if (null != callback) {
                callback.onError(device, new BaseError(4097, "hearingFrequenciesInfo is null."));
            }
            return;
        }
        // Same flow as the single-frequency setter, but it builds the multi-frequency command.
        sendRcspCommand(device, CommandBuilder.buildSetHearingAssistFrequencies(hearingFrequenciesInfo),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 停止助听模式验配
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void stopHearingAssistFitting(BluetoothDevice device, final OnRcspActionCallback<Boolean> callback) {
        // Stopping is sent as a single-frequency setting with channel 0, frequency 0 and both
        // channel switches off, using the builder that setHearingAssistFrequency uses.
        HearingFrequencyInfo hearingFrequencyInfo = new HearingFrequencyInfo();
        hearingFrequencyInfo.setChannel(0);
        hearingFrequencyInfo.setFrequency(0);
        hearingFrequencyInfo.setLeftChannelSwitch(false);
        hearingFrequencyInfo.setRightChannelSwitch(false);
        sendRcspCommand(device, CommandBuilder.buildSetHearingAssistFrequency(hearingFrequencyInfo),
                new BooleanRcspActionCallback(callback));
    }
}
