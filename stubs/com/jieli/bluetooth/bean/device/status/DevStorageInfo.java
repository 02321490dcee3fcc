// Stand-in for the RCSP device SDK: the device storage info.
package com.jieli.bluetooth.bean.device.status;

public class DevStorageInfo {
}
