package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager

class BluetoothAdapterProvider(private val scanner: BleCentralManager) : () -> BluetoothAdapter {
	/**
	 * Assumes contextHelper holds a BluetoothManager; otherwise the cast throws.
	 */
	override fun invoke(): BluetoothAdapter =
		scanner.contextHelper.adapter
}
