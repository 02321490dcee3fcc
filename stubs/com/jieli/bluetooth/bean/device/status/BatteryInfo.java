// Stand-in for the RCSP device SDK: the battery info.
package com.jieli.bluetooth.bean.device.status;

public class BatteryInfo {
}
