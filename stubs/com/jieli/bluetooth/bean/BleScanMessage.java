// Stand-in for the RCSP device SDK: a BLE scan message.
package com.jieli.bluetooth.bean;

public class BleScanMessage {
}
