/*
 * Watches reboot states during an over-the-air update and turns them into the status snapshots
 * delivered to the caller. A REBOOTING state only reports a restart snapshot and keeps collecting.
 * Each final outcome, success or failure, clears the device's local OTA properties and cancels the
 * collecting scope, so no later state is handled.
 */
package com.pelrotix.WDAL.devices.haloVoice

import android.util.Log
import com.pelrotix.WDAL.devices.haloVoice.ota.HaloVoiceOtaProcess
import com.pelrotix.WDAL.ota.OTAError
import com.pelrotix.WDAL.ota.OTARebootState
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import com.pelrotix.WDAL.ota.OTAUpdateState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceRebootCollector(
    private val haloVoice: HaloVoice, private val scope: CoroutineScope,
    private val onCompletion: (response: OTAStatusSnapshot) -> Unit
) : FlowCollector<OTARebootState> {
    override suspend fun emit(value: OTARebootState) {
        // A state that arrives when no update is in progress is dropped without calling
        // onCompletion.
        if (!haloVoice.isOtaInProgress) {
            scope.cancel()
            haloVoice.resetLocalOtaProperties()
            return
        }

        when (value) {
            OTARebootState.REBOOTING -> {
                Log.d(haloVoice.TAG, "Device is rebooting.")

                val response = HaloVoiceOtaProcess.getOtaSnapshot("UPDATE_STATE=RESTART")
                onCompletion(response)
            }
            OTARebootState.REBOOT_SUCCESSFUL -> {
                // Success only counts if the update had reached the REBOOTING or INSTALL_VALIDATED
                // step. A reboot from any other step is reported as REBOOT_FAILURE.
                if (haloVoice.currentOtaState == OTAUpdateState.REBOOTING || haloVoice.currentOtaState == OTAUpdateState.INSTALL_VALIDATED) {
                    Log.d(haloVoice.TAG, "Reboot successful. Sending final snapshot.")

                    val response = HaloVoiceOtaProcess.getOtaSnapshot("UPDATE_STATE=DEVICE_UPDATED");
                    haloVoice.resetLocalOtaProperties()
                    onCompletion(response)
                    scope.cancel()
                } else {
                    Log.d(haloVoice.TAG, "Rebooted with error.")

                    // The snapshot carries the state and progress as they stood when the reboot
                    // ended, because they are read before the reset below.
                    val response = OTAStatusSnapshot(
                        haloVoice.currentOtaState, haloVoice.currentOtaProgress,
                        OTAError.REBOOT_FAILURE
                    )
                    onCompletion(response)
                    haloVoice.resetLocalOtaProperties()
                    scope.cancel()
                }
            }
            OTARebootState.REBOOT_FAILED -> {
                Log.d(haloVoice.TAG, "Reboot failed with error. Sending final snapshot.")

                val response = OTAStatusSnapshot(
                    haloVoice.currentOtaState, haloVoice.currentOtaProgress,
                    OTAError.REBOOT_FAILURE
                )
                onCompletion(response)
                haloVoice.resetLocalOtaProperties()
                scope.cancel()
            }
            else -> Unit
        }
    }
}
