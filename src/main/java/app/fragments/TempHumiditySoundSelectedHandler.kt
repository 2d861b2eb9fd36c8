/*
 * Applies a chosen alert sound by storing it and enabling the alarm in the view model, then
 * writing the sound's id to the device through the fragment's family-specific view model.
 */
package app.fragments

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import device2.AlertSound
import device2.DeviceRegister

class TempHumiditySoundSelectedHandler(
    private val fragment: TempHumidityFragment,
) : (AlertSound) -> Unit {

    override fun invoke(soundMode: AlertSound) {
        // The view model is updated before the device write, so the local sound and alarm state
        // change even when the family matches neither branch below.
        fragment.tempHumidityViewModel.setBuzzerSound(soundMode)
        fragment.tempHumidityViewModel.setAlarmEnabled(true)

        // requireContext throws if the fragment is detached. CONNECT writes the sound id to the
        // DorteToEventAction register, and HALOHUB to the matching config.
        when (fragment.deviceParentFamilyName) {
            "CONNECT" -> fragment.connectHomeViewModel.writeSensorConfig(
                fragment.deviceIdentifier,
                listOf(soundMode.getAlertSoundId(fragment.requireContext())),
                listOf(DeviceRegister.DorteToEventAction)
            )
            "HALOHUB" -> fragment.hubHomeViewModel.updateSensorConfig(
                fragment.deviceIdentifier,
                listOf(ConfigId.DorteToEventAction to soundMode.getAlertSoundId(fragment.requireContext()))
            )
        }
    }
}
