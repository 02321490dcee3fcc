// Stand-in for the RCSP device SDK: the hearing-assist channel status.
package com.jieli.bluetooth.bean.device.hearing;

public class HearingChannelsStatus {
}
