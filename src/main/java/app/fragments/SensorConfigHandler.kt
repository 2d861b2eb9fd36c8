/*
 * Applies a sensor-config reply on the temperature-humidity screen, but only for HALOHUB-family
 * devices and only when the first entry's MAC address equals the fragment's device identifier.
 */
package app.fragments

import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

class SensorConfigHandler(
    private val fragment: TempHumidityFragment,
) : (List<BluetoothConfig?>?) -> Unit {

    override fun invoke(params: List<BluetoothConfig?>?) {
        if (fragment.deviceParentFamilyName != "HALOHUB") {
            return
        }

        // A null list, an empty list or a null first entry gives a null address here.
        val macAddress = params?.firstOrNull()?.macAddress
        if (macAddress == fragment.deviceIdentifier) {
            fragment.tempHumidityViewModel.setAlarmEnabled(false)
            fragment.tempHumidityViewModel.applyConfig(params.orEmpty().filterNotNull())
        }
    }
}
