/*
 * Applies a chosen alert light: it stores the light in the water-leak view model, then writes the
 * light's id, found using the fragment's context, to the device's status LED setting.
 */
package app.sytavik.flows

import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import device2.AlertLight
import device2.DeviceRegister

class AlertLightSelector(private val fragment: SytaVikFragment) : (AlertLight) -> Unit {
    override fun invoke(alertLight: AlertLight) {
        fragment.waterLeakViewModel.setLight(alertLight)
        fragment.waterLeakViewModel.setAlarmEnabled(true)
        // CONNECT writes the id to the StatusLED register, while HALOHUB sends it paired with
        // ConfigId.StatusLED; any other family keeps only the local change.
        when (fragment.parentFamilyName) {
            "CONNECT" -> fragment.connectHomeViewModel.writeSensorConfig(
                fragment.deviceIdentifier,
                listOf(alertLight.getAlertLightId(fragment.requireContext())),
                listOf(DeviceRegister.StatusLED),
            )
            "HALOHUB" -> fragment.hubHomeViewModel.updateSensorConfig(
                fragment.deviceIdentifier,
                listOf(ConfigId.StatusLED to alertLight.getAlertLightId(fragment.requireContext())),
            )
        }
    }
}
