// Stand-in for the RCSP device SDK: the ID3 music info.
package com.jieli.bluetooth.bean.device.music;

public interface ID3MusicInfo {
}
