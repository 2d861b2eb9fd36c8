/*
 * Callback contract for a device being found, updated or lost. Each method receives the device
 * with any BluetoothDeviceData subtype.
 */
package app.bluetooth;

import ble.BluetoothDevice2;
import gatt.BluetoothDeviceData;

public interface ScanObserver {

    void onFound(BluetoothDevice2<? extends BluetoothDeviceData> device);

    void onUpdated(BluetoothDevice2<? extends BluetoothDeviceData> device);

    void onLost(BluetoothDevice2<? extends BluetoothDeviceData> device);
}
