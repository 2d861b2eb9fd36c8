/*
 * Starts an OTA update on the view model's device and passes on each snapshot: its state is
 * posted, any error is posted and clears updating, and the state decides where progress goes.
 */
package voice

import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.domain.voice.HaloVoiceUpdateViewModel
import logging.Logger2 as Logger
import app.notifications.OnceValue

internal suspend fun otaUpdateStarter(updateViewModel: HaloVoiceUpdateViewModel) {
    updateViewModel.haloVoice?.startOtaUpdate { snapshot ->
        Logger.instance.log(snapshot.toString())
        updateViewModel.updateState.postValue(OnceValue(snapshot.state))
        val error = snapshot.error
        if (error != null) {
            updateViewModel.updateError.postValue(OnceValue(error))
            updateViewModel.updating = false
        }
        // Runs after the error check, so a DOWNLOADING snapshot that carries an error still ends
        // with updating set to true.
        when (snapshot.state) {
            OTAUpdateState.DOWNLOADING -> {
                updateViewModel.updating = true
                val progress = snapshot.progress
                if (progress != null) {
                    // Download progress is truncated to Int here, while install progress goes to
                    // stepCount instead.
                    updateViewModel.progress.postValue(progress.toInt())
                }
            }
            OTAUpdateState.INSTALLING -> {
                val progress2 = snapshot.progress
                if (progress2 != null) {
                    updateViewModel.stepCount.postValue(progress2.toInt())
                }
            }
            OTAUpdateState.DEVICE_UPDATED -> {
                updateViewModel.updating = false
            }
            else -> {
            }
        }
    }
}
