// Stand-in for the RCSP device SDK: the combined callback, the Bluetooth events of
// IBluetoothEventListener and the RCSP events of OnRcspEventListener, each a no-op unless overridden.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;

public abstract class BTRcspEventCallback extends OnRcspEventListener implements IBluetoothEventListener {
}
