/*
 * Turns each LE scan result above the minimum RSSI into peripheral bookkeeping on the
 * BleCentralManager. An address seen for the first time is offered to every registered driver. A
 * matching driver's instance goes into activePeripherals and fires the found callback; otherwise a
 * generic BluetoothDevice2 is stored and the updated callback fires, unless only registered types
 * are allowed. A retained address is refreshed, reported as changed and moved back to the active
 * map, while an already active address only gets its latest advertisement data.
 */
package app.bluetooth

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import ble.BluetoothDevice2
import ble.OBAdvertisementData
import gatt.BluetoothDeviceData

internal class ScanResultCallback(
		private val scanner: BleCentralManager,
		private val context: Context
): ScanCallback() {
	override fun onScanResult(callbackType: Int, result: ScanResult) {
		super.onScanResult(callbackType, result)
		// The test is strictly greater, so a result exactly at the limit is dropped: with a
		// minimum of -80, a reading of -80 is ignored and -79 passes.
		if (result.rssi > scanner.scanOptions.minimumRSSI) {
			val device = result.device
			val advertisementData = OBAdvertisementData(result)
			val id = device.address
			if (!scanner.activePeripherals.containsKey(id) && !scanner.retainedPeripherals.containsKey(id)) {
				scanner.logger.log(scanner.tag, "New scan result $result")
				var newDevice: BluetoothDevice2<out BluetoothDeviceData>? = null
				// Every driver is tried and each match builds a new instance, so when several
				// match, the last one in scanner.peripherals wins.
				fun onValidDevice(driver: BluetoothDevice2<out BluetoothDeviceData>) {
					if (driver.isTypeMatchFor(advertisementData, result)!!) {
						newDevice = driver.newInstance(advertisementData, result, scanner)
						newDevice?.setSystemDeviceReference(device, advertisementData)
					}
				}

				(scanner.peripherals).forEach(::onValidDevice)

				// Evaluates to the result of the callback's safe call: Unit if a callback stored
				// under index 5 ran, null if none is registered.
				val triggerFound = {
					scanner.activePeripherals[id] = newDevice!!
					val peripheral = scanner.activePeripherals[id]
					if (peripheral != null) {
						val callback =
								scanner.callbacks[callbackKey(ScanEvent.FoundEvent(null))]
						(callback as ((BluetoothDevice2<out BluetoothDeviceData>, OBAdvertisementData) -> Unit)?)?.invoke(
								peripheral,
								advertisementData
						)
					} else {
						null
					}
				}

				// Falls back to a generic device when no driver matched or no found-callback was invoked
				val found = if (newDevice != null) triggerFound.invoke() else null
				// If a driver matched but no found-callback exists, the driver instance stored
				// above is replaced here by the generic one. With registeredTypesOnly set, an
				// unmatched device is not stored, so each later result for it is treated as new
				// again.
				if (found == null && !scanner.scanOptions.registeredTypesOnly) {
					val appContext = context.applicationContext
					scanner.activePeripherals[id] = BluetoothDevice2<BluetoothDeviceData>(
							device, advertisementData, appContext, scanner
					)
					val peripheral = scanner.activePeripherals[id]
					if (peripheral != null) {
						val callback =
								scanner.callbacks[callbackKey(ScanEvent.UpdatedEvent(null))]
						(callback as ((BluetoothDevice2<out BluetoothDeviceData>, OBAdvertisementData) -> Unit)?)?.invoke(
								peripheral,
								advertisementData
						)
					}
				}
			} else if (scanner.retainedPeripherals.containsKey(id)) {
				scanner.retainedPeripherals[id]?.apply {
					setSystemDeviceReference(device, advertisementData)
					// ChangedEvent is not among callbackKey's cases, so it maps to the fallback
					// index 7.
					val callback =
							scanner.callbacks[callbackKey(ScanEvent.ChangedEvent(null))]
					(callback as ((BluetoothDevice2<out BluetoothDeviceData>, OBAdvertisementData) -> Unit)?)?.invoke(
							this,
							advertisementData
					)
					// Once moved to activePeripherals, later results for this address take the
					// last branch and only update advertisement data.
					scanner.retainedPeripherals.remove(id)?.let {
						scanner.activePeripherals[id] = it
					}
				}
			} else {
				scanner.activePeripherals[id]?.setLatestAdvData(advertisementData)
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
