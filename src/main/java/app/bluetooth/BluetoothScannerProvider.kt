/*
 * Fetches the LE scanner from the manager's current adapter each time it is invoked.
 */
package app.bluetooth

import android.bluetooth.le.BluetoothLeScanner

class BluetoothScannerProvider(private val scanner: BleCentralManager) : () -> BluetoothLeScanner {
	override fun invoke(): BluetoothLeScanner = scanner.bluetoothAdapter.bluetoothLeScanner
}
