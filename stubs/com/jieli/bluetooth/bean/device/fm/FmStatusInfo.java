// Stand-in for the RCSP device SDK: the FM status.
package com.jieli.bluetooth.bean.device.fm;

public class FmStatusInfo {
}
