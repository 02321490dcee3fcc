// Stand-in for the RCSP device SDK: a voice mode of the device.
package com.jieli.bluetooth.bean.base;

public class VoiceMode {
}
