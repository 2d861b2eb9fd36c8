/*
 * Applies a chosen alert light. The view model records it and enters loading, then the status LED
 * value is written through the view model that matches the parent device family.
 */
package app.dorteto

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import device2.AlertLight
import device2.DeviceRegister

/**
 * Applies the selected alert light setting to the device.
 */
class SensorSelectedHandler(private val fragment: DorteToFragment) : (AlertLight) -> Unit {
    override fun invoke(value: AlertLight) {
        fragment.dorteToViewModel.setAlertLight(value)
        fragment.dorteToViewModel.setLoading(true)
        // Any other family name matches no branch, so nothing is written and the loading flag set
        // just above stays true.
        when (fragment.deviceParentFamilyName) {
            "CONNECT" -> fragment.connectHomeViewModel.writeSensorConfig(
                fragment.deviceIdentifier,
                listOf(value.getAlertLightId(fragment.requireContext())),
                listOf(DeviceRegister.StatusLED)
            )
            "HALOHUB" -> fragment.hubHomeViewModel.updateSensorConfig(
                fragment.deviceIdentifier,
                listOf(Pair(ConfigId.StatusLED, value.getAlertLightId(fragment.requireContext())))
            )
        }
    }
}
