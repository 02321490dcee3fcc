// Stand-in for the RCSP device SDK: the playing music's name.
package com.jieli.bluetooth.bean.device.music;

public class MusicNameInfo {
}
