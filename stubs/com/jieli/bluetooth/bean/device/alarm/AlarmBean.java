// Stand-in for the RCSP device SDK: an alarm.
package com.jieli.bluetooth.bean.device.alarm;

public class AlarmBean {
}
