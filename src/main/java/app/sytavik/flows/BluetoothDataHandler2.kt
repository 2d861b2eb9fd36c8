/*
 * Forwards Bluetooth sensor data for this device under a HALOHUB parent to the water-leak view
 * model, ending loading when no water-detected state came with it.
 */
package app.sytavik.flows

import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

internal class BluetoothDataHandler2(
    private val fragment: SytaVikFragment,
) : (BluetoothData) -> Unit {
    override fun invoke(bluetoothData: BluetoothData) {
        if (bluetoothData.sensorDeviceID != fragment.deviceIdentifier) return
        if (fragment.parentDeviceFamily != "HALOHUB") return

        fragment.run {
            waterLeakViewModel.updateBluetoothData(bluetoothData)

            waterLeakViewModel.run {
                // A reading that carries a water state leaves loading as it is.
                if (bluetoothData.waterDetectedState == null) {
                    setLoading(false)
                }
            }
        }
    }
}
