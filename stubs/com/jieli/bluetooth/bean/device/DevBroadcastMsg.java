// Stand-in for the RCSP device SDK: a broadcast message of the device.
package com.jieli.bluetooth.bean.device;

public class DevBroadcastMsg {
}
