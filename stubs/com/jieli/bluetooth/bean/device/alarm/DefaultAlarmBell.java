// Stand-in for the RCSP device SDK: a default alarm bell.
package com.jieli.bluetooth.bean.device.alarm;

public class DefaultAlarmBell {
}
