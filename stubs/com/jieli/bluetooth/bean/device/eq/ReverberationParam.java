// Stand-in for the RCSP device SDK: the reverberation parameters, sent as fixed-length data.
package com.jieli.bluetooth.bean.device.eq;

public class ReverberationParam {
    private final byte[] data;

    public ReverberationParam(byte... data) {
        this.data = data;
    }

    public byte[] toData() {
        return data.clone();
    }
}
