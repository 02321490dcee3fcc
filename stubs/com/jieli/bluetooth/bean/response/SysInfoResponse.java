// Stand-in for the RCSP device SDK: the device's reply to GetSysInfoCmd, a function's attributes.
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.AttrBean;

import java.util.List;

public class SysInfoResponse {
    private final byte function;
    private final List<AttrBean> attrs;

    public SysInfoResponse(byte function, List<AttrBean> attrs) {
        this.function = function;
        this.attrs = attrs;
    }

    public byte getFunction() {
        return function;
    }

    public List<AttrBean> getAttrs() {
        return attrs;
    }
}
