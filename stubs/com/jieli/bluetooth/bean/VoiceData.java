// Stand-in for the RCSP device SDK: voice data sent by the device.
package com.jieli.bluetooth.bean;

public class VoiceData {
}
