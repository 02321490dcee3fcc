// Stand-in for the RCSP device SDK: the hearing-assist info, its version and channel frequencies.
package com.jieli.bluetooth.bean.device.hearing;

public class HearingAssistInfo {
    private int version;
    private int channels;
    private int[] frequencies;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int[] getFrequencies() {
        return frequencies;
    }

    public void setFrequencies(int[] frequencies) {
        this.frequencies = frequencies;
    }
}
