// Stand-in for the RCSP device SDK: the light control info.
package com.jieli.bluetooth.bean.device.light;

public class LightControlInfo {
}
