/*
 * Provides the shared plumbing for the RCSP operation classes. It holds the Bluetooth manager and
 * the status, address, listener and data-handling helpers. It sends commands through
 * sendRcspCommand, which resends a command whose reply has status 3, after 500 ms, for up to three
 * sends in total, and then passes the reply on. The constructor registers a Bluetooth event
 * listener on the manager. Incoming device commands with id 9, and replies with id 7 and status 0,
 * are parsed into attributes by the RcspDataHandler. The get/set info, mode-switch and reboot
 * methods are thin wrappers over sendRcspCommand, and destroy() detaches the listener and releases
 * the listener manager.
 */
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.UpdateSysInfoCmd;
import com.jieli.bluetooth.bean.device.DeviceInfo;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.constant.Command;
import com.jieli.bluetooth.impl.JL_BluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.BluetoothCallbackImpl;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.interfaces.rcsp.IBaseOp;
import com.jieli.bluetooth.interfaces.rcsp.callback.BooleanRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.CommonResponseParser;
import com.jieli.bluetooth.interfaces.rcsp.callback.CustomRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspEventListener;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.tool.RcspDataHandler;
import com.jieli.bluetooth.tool.RcspEventListenerManager;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.bluetooth.utils.JL_Log;

import java.util.List;
import java.util.Objects;

/**
 * 基础功能接口实现类
 */
public class BaseOpImpl implements IBaseOp {

    /**
     * Must actually be a JL_BluetoothManager, because getBluetoothManager() casts it, and the
     * constructor already calls that when it creates mRcspDataHandler.
     */
    protected final IBluetoothManager mBluetoothManager;
    /**
     * Both managers come from getInstance() rather than being created here, so destroy() leaves
     * them alone.
     */
    protected final DeviceStatusManager mStatusManager;
    protected final DeviceAddrManager mAddrManager;
    /**
     * Owned by this instance: it is created here, handed to mRcspDataHandler and released in
     * destroy().
     */
    protected final RcspEventListenerManager mRcspEventListenerManager;
    /**
     * Bound to the main looper, so the delayed resends scheduled in sendRcspCommand run on the
     * main thread.
     */
    protected final Handler mUIHandler;
    protected final RcspDataHandler mRcspDataHandler;

    /**
     * 构造函数
     * @param bluetoothManager 蓝牙管理类
     */
    public BaseOpImpl(IBluetoothManager bluetoothManager) {
        // Fails with a NullPointerException carrying this message before any field is assigned.
        Objects.requireNonNull(bluetoothManager, "IBluetoothManager can not be empty!");
        mBluetoothManager = bluetoothManager;
        mStatusManager = DeviceStatusManager.getInstance();
        mAddrManager = DeviceAddrManager.getInstance();
        mRcspEventListenerManager = new RcspEventListenerManager();
        mUIHandler = new Handler(Looper.getMainLooper());
        // getBluetoothManager() casts mBluetoothManager, so this must stay after that field is
        // assigned. A manager that is not a JL_BluetoothManager throws ClassCastException here.
        mRcspDataHandler = new RcspDataHandler(getBluetoothManager(), mRcspEventListenerManager);
        // mBluetoothCallback is a field initializer, so it already exists at this point.
        // Registering it last means the handlers can only run once mRcspDataHandler is set.
        mBluetoothManager.addEventListener(mBluetoothCallback);
    }

    /**
     * 添加Rcsp事件监听器
     *
     * @param listener 监听器
     */
    @Override
    public void registerOnRcspEventListener(OnRcspEventListener listener) {
        mRcspEventListenerManager.registerRcspEventListener(listener);
    }

    /**
     * 移除Rcsp事件监听器
     *
     * @param listener 监听器
     */
    @Override
    public void unregisterOnRcspEventListener(OnRcspEventListener listener) {
        mRcspEventListenerManager.unregisterRcspEventListener(listener);
    }

    /**
     * 获取设备信息
     *
     * @param device   蓝牙设备
     * @param function 功能类型
     * @param attrMask 信息掩码
     * @param callback 数据回调
     */
    @Override
    public void getDevSysInfo(BluetoothDevice device, int function, int attrMask, OnRcspActionCallback<Boolean> callback) {
        // Only a Boolean outcome reaches the callback. Any parsing of the returned attributes
        // happens in handleRcspResponse, not here.
        sendRcspCommand(device, CommandBuilder.buildGetSysInfoCmd(CHexConver.intToByte(function), attrMask),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 设置设备信息
     *
     * @param device   蓝牙设备
     * @param function 功能类型
     * @param attrList 属性参数列表 {@link AttrBean}
     * @param callback 数据回调
     */
    @Override
    public void setDevSysInfo(BluetoothDevice device, int function, List<AttrBean> attrList, OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildSetSysInfoCmd(CHexConver.intToByte(function), attrList),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 获取设备信息
     * @param device 蓝牙设备
     * @param infoType 信息类型
     * @param callback 数据回调
     */
    @Override
    public void requestDeviceInfo(BluetoothDevice device, int infoType, final OnRcspActionCallback<DeviceInfo> callback) {
        sendRcspCommand(device, CommandBuilder.buildGetDeviceInfoCmd(infoType),
                new CustomRcspActionCallback(callback, new CommonResponseParser<DeviceInfo>() {
                    @Override
                    public DeviceInfo obtainResult(BluetoothDevice device, CommandBase response) {
                        // The parser ignores the reply object and returns whatever DeviceInfo
                        // mStatusManager holds for this device when the reply arrives.
                        return mStatusManager.getDeviceInfo(device);
                    }
                }));
    }

    /**
     * 获取设备当前工作状态信息
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void getCurrentDevModeInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        // Function -1 with attribute mask 64 (1 << 6); getDevStorageInfo differs only in its mask
        // of 4 (1 << 2).
        getDevSysInfo(device, -1, 64, callback);
    }

    /**
     * 获取设备存储状态信息
     *
     * @param device   蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void getDevStorageInfo(BluetoothDevice device, OnRcspActionCallback<Boolean> callback) {
        getDevSysInfo(device, -1, 4, callback);
    }

    /**
     * 切换设备工作模式
     *
     * @param device   蓝牙设备
     * @param devMode  工作模式
     * @param callback 数据回调
     */
    @Override
    public void switchDeviceMode(BluetoothDevice device, int devMode, final OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildSwitchModeCmd(CHexConver.intToByte(devMode)),
                new BooleanRcspActionCallback(callback));
    }

    /**
     * 重启设备
     * @param device 蓝牙设备
     * @param callback 数据回调
     */
    @Override
    public void rebootDevice(BluetoothDevice device, final OnRcspActionCallback<Boolean> callback) {
        sendRcspCommand(device, CommandBuilder.buildRebootCmd(), new BooleanRcspActionCallback(callback));
    }

    /**
     * 销毁资源实例
     */
    @Override
    public void destroy() {
        // The listener is removed before the listener manager is released, so no further device
        // command or response is routed to the handlers. Resends already posted to mUIHandler are
        // not cancelled here.
        mBluetoothManager.removeEventListener(mBluetoothCallback);
        mRcspEventListenerManager.release();
    }

    /**
     * 获取蓝牙管理类
     * @return 蓝牙管理类
     */
    public JL_BluetoothManager getBluetoothManager() {
        // This is an unchecked cast, so it throws ClassCastException for any other
        // IBluetoothManager implementation.
        return (JL_BluetoothManager) mBluetoothManager;
    }

    /**
     * 获取蓝牙基础操作接口
     * @return 蓝牙基础操作接口
     */
    public IBluetoothOperation getBtOperation() {
        return getBluetoothManager().getBluetoothOperation();
    }

    /**
     * 获取设备状态管理类
     * @return 设备状态管理类
     */
    public DeviceStatusManager getStatusManager() {
        return mStatusManager;
    }

    /**
     * 获取设备MAC地址管理类
     * @return 设备MAC地址管理类
     */
    public DeviceAddrManager getAddrManager() {
        return mAddrManager;
    }

    /**
     * 发送Rcsp命令
     * @param device 蓝牙设备
     * @param command Rcsp指令
     * @param callback Rcsp命令回调
     */
    public void sendRcspCommand(final BluetoothDevice device, final CommandBase command, final RcspCommandCallback callback) {
        // Uses a timeout of 2000, which is passed unchanged to sendCommandAsync and to every
        // resend.
        sendRcspCommand(device, command, 2000, callback);
    }

    /**
     * 发送Rcsp命令
     * @param device 蓝牙设备
     * @param command Rcsp指令
     * @param timeout 超时时间
     * @param callback Rcsp命令回调
     */
    public void sendRcspCommand(final BluetoothDevice device, final CommandBase command, final int timeout, final RcspCommandCallback callback) {
        // Each call creates a new wrapper with its own reTry counter, and all resends of this
        // command share that one counter.
        mBluetoothManager.sendCommandAsync(device, command, timeout, new RcspCommandCallback() {
            int reTry = 0;
            @Override
            public void onCommandResponse(BluetoothDevice device, CommandBase response) {
                // 状态为3时延时500ms重发，累计最多发送3次
                if (3 == response.getStatus() && ++reTry < 3) {
                    // Trace: the first status-3 reply makes reTry 1 and resends, and the second
                    // makes it 2 and resends. The third makes it 3, fails the check, and that
                    // status-3 reply is passed to the caller.
                    RcspCommandCallback parentCallback = this;
                    // The object resent is the response passed in, with this same wrapper as its
                    // callback, so the counter carries over to the next reply.
                    mUIHandler.postDelayed(() -> mBluetoothManager.sendCommandAsync(device, response, timeout, parentCallback), 500);
                } else {
                    reTry = 0;
                    if (null != callback) {
                        // A null callback is allowed, and the final reply is then dropped.
                        callback.onCommandResponse(device, response);
                    }
                }
            }

            @Override
            public void onErrCode(BluetoothDevice device, BaseError error) {
                // Errors are never retried. They reset the counter and go straight to the caller,
                // even partway through a resend sequence.
                reTry = 0;
                if (null != callback) {
                    callback.onErrCode(device, error);
                }
            }
        });
    }

    /**
     * 发送Rcsp命令的响应
     * @param device 蓝牙设备
     * @param command Rcsp指令
     */
    public void sendRcspResponse(BluetoothDevice device, CommandBase command) {
        // Sends a reply to a command the device initiated. Unlike sendRcspCommand, there is no
        // timeout, retry or callback.
        mBluetoothManager.sendCommandResponse(device, command);
    }

    /**
     * Both overrides only forward to the private handlers below. onDeviceCommand also logs the
     * command first.
     */
    private final BluetoothCallbackImpl mBluetoothCallback = new BluetoothCallbackImpl() {
        @Override
        public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
            JL_Log.d("base_op", "cmd >> " + command);
            handleRcspCommand(device, command);
        }

        @Override
        public void onDeviceResponse(BluetoothDevice device, CommandBase response) {
            handleRcspResponse(device, response);
        }
    };

    private void handleRcspCommand(BluetoothDevice device, CommandBase command) {
        // Null commands and ids rejected by Command.isValidCmd are ignored.
        if (command != null && Command.isValidCmd(command.getId())) {
            if (command.getId() == 9) { //设置设备信息
                // The cast assumes that any id 9 command is an UpdateSysInfoCmd. A null parameter
                // means the command is dropped.
                UpdateSysInfoParam param = ((UpdateSysInfoCmd) command).getParam();
                if (param == null) return;
                // Goes the same route as get-info replies in handleRcspResponse: the function plus
                // its attribute list are passed to mRcspDataHandler.
                mRcspDataHandler.parseAttrMessage(device, param.getFunction(), param.getAttrBeanList());
            }
        }
    }

    private void handleRcspResponse(BluetoothDevice device, CommandBase response){
        // Only valid ids with status 0 are parsed. Failed replies, and status-3 replies that
        // sendRcspCommand may resend, never reach the data handler.
        if (response == null || !Command.isValidCmd(response.getId()) || response.getStatus() != 0) return;
        if (response.getId() == 7) { //获取设备信息的回调
            // The cast assumes that any id 7 reply is a GetSysInfoCmd. A missing response body is
            // ignored.
            SysInfoResponse resp = ((GetSysInfoCmd) response).getResponse();
            if (resp == null) return;
            mRcspDataHandler.parseAttrMessage(device, resp.getFunction(), resp.getAttrs());
        }
    }
}
