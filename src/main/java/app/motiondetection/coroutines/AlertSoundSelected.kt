/*
 * Reacts to a sound choice by storing the sound in the view model, calling setMotionEnabled(true),
 * and then pushing the sound's id to the device. CONNECT does this as a register write and HALOHUB
 * as a config update. Any other family value changes only local state.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import device2.AlertSound
import device2.DeviceRegister

/**
 * Applies the picked sound locally, then writes its id to DorteToEventAction for the
 * matching device family.
 */
internal class AlertSoundSelected(private val fragment: MotionDetectionFragment) : (AlertSound) -> Unit {
    override fun invoke(alertSound: AlertSound) {
        fragment.motionDetectionViewModel.setSound(alertSound)
        fragment.motionDetectionViewModel.setMotionEnabled(true)

        when(fragment.parentFamilyName){
            "CONNECT" -> {
                // The id is derived from the fragment context in each branch, so the fragment must
                // be attached when a sound is picked.
                fragment.connectHomeViewModel.writeSensorConfig(
                    fragment.deviceIdentifier,
                    setOf(alertSound.getAlertSoundId(fragment.requireContext())),
                    setOf(DeviceRegister.DorteToEventAction)
                )
            }
            "HALOHUB" -> {
                fragment.hubHomeViewModel.updateSensorConfig(
                    fragment.deviceIdentifier,
                    setOf(Pair(ConfigId.DorteToEventAction, alertSound.getAlertSoundId(fragment.requireContext())))
                )
            }
        }
    }
}
