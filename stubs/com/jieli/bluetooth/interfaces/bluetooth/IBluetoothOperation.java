// Stand-in for the RCSP device SDK: the Bluetooth operation interface.
package com.jieli.bluetooth.interfaces.bluetooth;

public interface IBluetoothOperation {
}
