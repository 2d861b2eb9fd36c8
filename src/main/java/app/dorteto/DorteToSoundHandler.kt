/*
 * Applies a chosen alert sound: it stores the sound in the view model, sets loading, and writes
 * the sound's id to the event-action register through the view model that matches the "CONNECT" or
 * "HALOHUB" device type; other types get no write.
 */
package app.dorteto

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import device2.AlertSound
import device2.DeviceRegister

class DorteToSoundHandler(private val fragment: DorteToFragment) :
    Function1<AlertSound, Unit> {
    override fun invoke(sound: AlertSound) {
        fragment.dorteToViewModel.setAlertSound(sound)
        fragment.dorteToViewModel.setLoading(true)
        val partType = fragment.deviceType
        if (partType == "CONNECT") {
            val connectHomeViewModel = fragment.connectHomeViewModel
            connectHomeViewModel.writeSensorConfig(
                fragment.deviceId,
                listOf(sound.getAlertSoundId(fragment.requireContext())),
                listOf(DeviceRegister.DorteToEventAction)
            )
        } else if (partType == "HALOHUB") {
            val hubHomeViewModel = fragment.hubHomeViewModel
            hubHomeViewModel.writeConfigs(
                fragment.deviceId,
                listOf(
                    Pair(
                        ConfigId.DorteToEventAction,
                        sound.getAlertSoundId(fragment.requireContext())
                    )
                )
            )
        }
    }
}
