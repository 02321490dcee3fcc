// Stand-in for the RCSP device SDK: an EQ setting, its mode and band values.
package com.jieli.bluetooth.bean.device.eq;

public class EqInfo {
    private final boolean dynamic;
    private final int mode;
    private final byte[] value;

    public EqInfo(boolean dynamic, int mode, byte[] value) {
        this.dynamic = dynamic;
        this.mode = mode;
        this.value = value;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public int getMode() {
        return mode;
    }

    public byte[] getValue() {
        return value;
    }
}
