// Stand-in for the RCSP device SDK: the music play status.
package com.jieli.bluetooth.bean.device.music;

public class MusicStatusInfo {
}
