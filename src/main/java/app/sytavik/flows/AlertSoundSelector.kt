package app.sytavik.flows

import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import device2.AlertSound
import device2.DeviceRegister

class AlertSoundSelector(private val fragment: SytaVikFragment) : (AlertSound) -> Unit {
    override fun invoke(alertSound: AlertSound) {
        fragment.waterLeakViewModel.setSound(alertSound)
        fragment.waterLeakViewModel.setAlarmEnabled(true)
        // The same sound id goes to DorteToEventAction on either family: as a register list
        // for CONNECT, as a ConfigId pair for HALOHUB. Other families only update local state.
        when (fragment.parentFamilyName) {
            "CONNECT" -> fragment.connectHomeViewModel.writeSensorConfig(
                fragment.deviceIdentifier,
                listOf(alertSound.getAlertSoundId(fragment.requireContext())),
                listOf(DeviceRegister.DorteToEventAction),
            )
            "HALOHUB" -> fragment.hubHomeViewModel.updateSensorConfig(
                fragment.deviceIdentifier,
                listOf(ConfigId.DorteToEventAction to alertSound.getAlertSoundId(fragment.requireContext())),
            )
        }
    }
}
