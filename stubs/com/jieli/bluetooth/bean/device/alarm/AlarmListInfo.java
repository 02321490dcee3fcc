// Stand-in for the RCSP device SDK: the alarm list.
package com.jieli.bluetooth.bean.device.alarm;

public class AlarmListInfo {
}
