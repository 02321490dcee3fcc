// Stand-in for the RCSP device SDK: the command that reads a function's attributes by mask.
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.constant.Command;

public class GetSysInfoCmd extends CommandBase {
    private SysInfoResponse response;

    public GetSysInfoCmd(byte function, int attrMask) {
        super(Command.CMD_GET_SYS_INFO, function, attrMask);
    }

    public SysInfoResponse getResponse() {
        return response;
    }

    public void setResponse(SysInfoResponse response) {
        this.response = response;
    }
}
