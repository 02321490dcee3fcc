// Stand-in for the RCSP device SDK: the volume info.
package com.jieli.bluetooth.bean.device.voice;

public class VolumeInfo {
}
