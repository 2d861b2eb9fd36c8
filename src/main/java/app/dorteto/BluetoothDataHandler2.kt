/*
 * Passes each Bluetooth update, null included, to the fragment's view model, then either asks for
 * a sensor register read or ends loading.
 */
package app.dorteto

import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import device2.DeviceRegister

/**
 * Handles Bluetooth data updates.
 */
class BluetoothDataHandler2(private val fragment: DorteToFragment) : (BluetoothData?) -> Unit {
    override fun invoke(value: BluetoothData?) {
        fragment.dorteToViewModel.setBluetoothData(value)
        // A null value and a null contact cycle state both go to the else branch, so loading is
        // cleared and no register read starts.
        if (value?.contactCycleState != null) {
            fragment.connectHomeViewModel.readSensorConfig(
                fragment.deviceIdentifier,
                listOf(
                    DeviceRegister.Alarm,
                    DeviceRegister.StatusLED,
                    DeviceRegister.DorteToEventTrigger,
                    DeviceRegister.DorteToEventAction
                )
            )
        } else {
            fragment.dorteToViewModel.setLoading(false)
        }
    }
}
