// Stand-in for the RCSP device SDK: the command that sets a function's attributes.
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.UpdateSysInfoParam;
import com.jieli.bluetooth.constant.Command;

public class UpdateSysInfoCmd extends CommandBase {

    public UpdateSysInfoCmd(UpdateSysInfoParam param) {
        super(Command.CMD_SET_SYS_INFO, param);
    }

    public UpdateSysInfoParam getParam() {
        return (UpdateSysInfoParam) getParams()[0];
    }
}
