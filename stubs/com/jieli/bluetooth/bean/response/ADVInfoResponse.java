// Stand-in for the RCSP device SDK: the device's settings (ADV) info.
package com.jieli.bluetooth.bean.response;

public class ADVInfoResponse {
}
