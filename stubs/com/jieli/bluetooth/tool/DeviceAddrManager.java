// Stand-in for the RCSP device SDK: the keeper of device addresses (no address is asked for here).
package com.jieli.bluetooth.tool;

public class DeviceAddrManager {
    private static final DeviceAddrManager instance = new DeviceAddrManager();

    public static DeviceAddrManager getInstance() {
        return instance;
    }
}
