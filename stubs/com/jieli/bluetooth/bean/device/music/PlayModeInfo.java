// Stand-in for the RCSP device SDK: the music play mode.
package com.jieli.bluetooth.bean.device.music;

public class PlayModeInfo {
}
