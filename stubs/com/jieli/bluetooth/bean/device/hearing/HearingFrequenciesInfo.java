// Stand-in for the RCSP device SDK: the gains of several hearing-assist frequencies.
package com.jieli.bluetooth.bean.device.hearing;

public class HearingFrequenciesInfo {
}
