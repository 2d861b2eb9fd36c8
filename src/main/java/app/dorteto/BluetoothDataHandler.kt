/*
 * Forwards sensor data for the fragment's own HALOHUB device to the view model, and ends the
 * loading state once the data carries no contact cycle state.
 */
package app.dorteto

import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.ui.dorteto.DorteToFragment

class BluetoothDataHandler(
    private val fragment: DorteToFragment
) : (BluetoothData) -> Unit {
    override fun invoke(value: BluetoothData) {
        if (value.sensorDeviceID == fragment.deviceIdentifier2 &&
            fragment.deviceParentFamilyName2 == "HALOHUB"
        ) {
            fragment.dorteToViewModel.updateBluetoothData(value)
            // A non-null contactCycleState leaves the loading state as it was.
            if (value.contactCycleState == null) {
                fragment.dorteToViewModel.setLoading(false)
            }
        }
    }
}
