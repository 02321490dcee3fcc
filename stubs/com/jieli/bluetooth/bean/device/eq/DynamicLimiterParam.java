// Stand-in for the RCSP device SDK: the dynamic limiter parameters, sent as fixed-length data.
package com.jieli.bluetooth.bean.device.eq;

public class DynamicLimiterParam {
    private final byte[] data;

    public DynamicLimiterParam(byte... data) {
        this.data = data;
    }

    public byte[] toData() {
        return data.clone();
    }
}
