// Stand-in for the RCSP device SDK: the EQ presets.
package com.jieli.bluetooth.bean.device.eq;

public class EqPresetInfo {
}
