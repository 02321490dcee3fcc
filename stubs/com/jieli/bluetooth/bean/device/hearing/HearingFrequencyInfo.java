// Stand-in for the RCSP device SDK: the gain setting of one hearing-assist frequency.
package com.jieli.bluetooth.bean.device.hearing;

public class HearingFrequencyInfo {
    private int channel;
    private int frequency;
    private boolean leftChannelSwitch;
    private boolean rightChannelSwitch;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setLeftChannelSwitch(boolean leftChannelSwitch) {
        this.leftChannelSwitch = leftChannelSwitch;
    }

    public void setRightChannelSwitch(boolean rightChannelSwitch) {
        this.rightChannelSwitch = rightChannelSwitch;
    }

    @Override
    public String toString() {
        return "HearingFrequencyInfo{channel=" + channel + ", frequency=" + frequency
                + ", left=" + leftChannelSwitch + ", right=" + rightChannelSwitch + "}";
    }
}
