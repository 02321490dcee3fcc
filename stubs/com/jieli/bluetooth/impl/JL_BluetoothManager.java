// Stand-in for the RCSP device SDK's Bluetooth manager together with the device behind it: it
// answers each command on the main looper from the command itself (status and reply), keeps the
// attributes that set commands write and tells the listeners of their change. No reply within the
// timeout gives onErrCode; setReplyDelay and setBusyReplies let a test make it slow or busy.
package com.jieli.bluetooth.impl;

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
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothOperation;
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback;
import com.jieli.bluetooth.tool.DeviceStatusManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JL_BluetoothManager implements IBluetoothManager, IBluetoothOperation {
    /** 命令超时的错误码 */
    public static final int ERR_COMMAND_TIMEOUT = 4098;
    /** 设备忙 */
    public static final int STATUS_BUSY = 3;

    private final List<IBluetoothCallback> mListeners = new ArrayList<>();
    /** 设备的属性：功能 -> (属性类型 -> 属性) */
    private final Map<Byte, Map<Integer, AttrBean>> mAttrs = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mReplyDelay;
    private int mBusyReplies;

    public IBluetoothOperation getBluetoothOperation() {
        return this;
    }

    /** 设备回复前的时间（毫秒），不小于命令的超时时间时命令超时 */
    public void setReplyDelay(int replyDelayMs) {
        mReplyDelay = replyDelayMs;
    }

    /** 接下来的 count 个回复为设备忙（状态3） */
    public void setBusyReplies(int count) {
        mBusyReplies = count;
    }

    /** 写入设备的一个属性 */
    public void putAttribute(byte function, AttrBean attr) {
        mAttrs.computeIfAbsent(function, f -> new TreeMap<>()).put(attr.getType(), attr);
    }

    @Override
    public void addEventListener(IBluetoothCallback listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    @Override
    public void removeEventListener(IBluetoothCallback listener) {
        mListeners.remove(listener);
    }

    @Override
    public void sendCommandAsync(BluetoothDevice device, CommandBase command, int timeoutMs, RcspCommandCallback callback) {
        if (mReplyDelay >= timeoutMs) {
            mHandler.postDelayed(() -> {
                if (callback != null) callback.onErrCode(device, new BaseError(ERR_COMMAND_TIMEOUT, "No reply to " + command));
            }, timeoutMs);
        } else {
            mHandler.postDelayed(() -> reply(device, command, callback), mReplyDelay);
        }
    }

    /**
     * Nothing is sent here, so answering a command the device sent leaves no trace in this stub,
     * unlike the SDK's manager, which writes the given command back to the connected device as the
     * reply.
     */
    @Override
    public void sendCommandResponse(BluetoothDevice device, CommandBase command) {
        // 设备不等待手机的回复
    }

    private void reply(BluetoothDevice device, CommandBase command, RcspCommandCallback callback) {
        UpdateSysInfoParam changed = null;
        if (mBusyReplies > 0) {
            mBusyReplies--;
            command.setStatus(STATUS_BUSY);
        } else {
            command.setStatus(0);
            changed = execute(device, command);
        }
        for (IBluetoothCallback listener : new ArrayList<>(mListeners)) {
            listener.onDeviceResponse(device, command);
        }
        if (callback != null) callback.onCommandResponse(device, command);
        if (changed != null) {
            CommandBase notify = new UpdateSysInfoCmd(changed);
            for (IBluetoothCallback listener : new ArrayList<>(mListeners)) {
                listener.onDeviceCommand(device, notify);
            }
        }
    }

    /** 设备执行命令，返回有变化的属性（没有时为 null） */
    private UpdateSysInfoParam execute(BluetoothDevice device, CommandBase command) {
        Object[] params = command.getParams();
        if (command instanceof GetSysInfoCmd) {
            byte function = (Byte) params[0];
            int mask = (Integer) params[1];
            List<AttrBean> attrs = new ArrayList<>();
            for (AttrBean attr : mAttrs.getOrDefault(function, Collections.emptyMap()).values()) {
                if ((mask >>> attr.getType() & 1) != 0) attrs.add(attr);
            }
            ((GetSysInfoCmd) command).setResponse(new SysInfoResponse(function, attrs));
        } else if (command instanceof UpdateSysInfoCmd) {
            UpdateSysInfoParam param = ((UpdateSysInfoCmd) command).getParam();
            for (AttrBean attr : param.getAttrBeanList()) putAttribute(param.getFunction(), attr);
            return param;
        } else if (command.getId() == Command.CMD_SWITCH_DEVICE_MODE) {
            AttrBean mode = new AttrBean(AttrBean.ATTR_TYPE_DEV_MODE, new byte[]{(Byte) params[0]});
            putAttribute(Command.FUNCTION_PUBLIC, mode);
            return new UpdateSysInfoParam(Command.FUNCTION_PUBLIC, Collections.singletonList(mode));
        } else if (command.getId() == Command.CMD_GET_TARGET_INFO) {
            DeviceStatusManager.getInstance().updateDeviceInfo(device, new DeviceInfo());
        }
        return null;
    }
}
