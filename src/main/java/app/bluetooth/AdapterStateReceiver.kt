/*
 * Reacts to Bluetooth adapter state broadcasts for a BleCentralManager, reading and changing its
 * scan state, peripheral map and callback table directly. When the adapter turns off, a running
 * scan is stopped and marked Stopped, each active peripheral is passed to the paused callback and
 * the map is emptied. When it turns on, the cleared callback fires. The two transitional states
 * are only logged.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ble.BluetoothDevice2
import gatt.BluetoothDeviceData

internal class AdapterStateReceiver(private val scanner: BleCentralManager) : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
		if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
			// An intent without EXTRA_STATE yields ERROR, which matches no branch and is ignored.
			when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
				BluetoothAdapter.STATE_OFF -> {
					scanner.logger.log(scanner.tag, "BluetoothAdapterState: STATE_OFF")
					if (scanner.state == ScanState.Scanning) {
						// stopScan needs the same callback instance that started the scan.
						// It may throw once the adapter is off; the state is reset either way.
						runCatching { scanner.bluetoothLeScanner.stopScan(scanner.scanCallback) }
						scanner.state = ScanState.Stopped
					}

					// Each peripheral goes to the callback stored under index 6; if none is
					// registered, the safe call does nothing.
					scanner.activePeripherals.forEach { (_, it) ->
						(scanner.callbacks[callbackKey(ScanEvent.PausedEvent(null))] as ((BluetoothDevice2<out BluetoothDeviceData>) -> Unit)?)?.invoke(it)
					}
					// Emptied after the loop rather than inside it, so the iteration is not
					// disturbed; a later scan result for any of these addresses then creates a
					// fresh entry.
					scanner.activePeripherals.clear()
				}
				BluetoothAdapter.STATE_TURNING_ON -> {
					scanner.logger.log(scanner.tag, "BluetoothAdapterState: STATE_TURNING_ON")
				}
				BluetoothAdapter.STATE_ON -> {
					scanner.logger.log(scanner.tag, "BluetoothAdapterState: STATE_ON")
					(scanner.callbacks[callbackKey(ScanEvent.ClearedEvent(null))] as (() -> Unit)?)?.invoke()
				}
				BluetoothAdapter.STATE_TURNING_OFF -> {
					scanner.logger.log(scanner.tag, "BluetoothAdapterState: STATE_TURNING_OFF")
				}
			}
		}
	}

	// Index under which the callback for the given event type is registered
	private fun callbackKey(event: ScanEvent): Int = when (event) {
		is ScanEvent.StartedEvent -> 0
		is ScanEvent.StoppedEvent -> 1
		is ScanEvent.FailedEvent -> 2
		is ScanEvent.UpdatedEvent -> 3
		is ScanEvent.ClearedEvent -> 4
		is ScanEvent.FoundEvent -> 5
		is ScanEvent.PausedEvent -> 6
		else -> 7
	}
}
