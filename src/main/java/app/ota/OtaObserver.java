/*
 * Contract for objects that accept weakly referenced Bluetooth devices through addObserver and
 * report a string identifier.
 */
package app.ota;

import ble.BluetoothDevice2;

import gatt.BluetoothDeviceData;

import java.lang.ref.WeakReference;

public interface OtaObserver {
    void addObserver(WeakReference<BluetoothDevice2<BluetoothDeviceData>> weakReference);

    String getIdentifier();
}
