// Stand-in for the RCSP device SDK: the device's info that the status manager keeps.
package com.jieli.bluetooth.bean.device;

public class DeviceInfo {
}
