/*
 * Asks the connected device to stop its local camera, marks the camera inactive whatever the
 * result, and logs either the failure's message or success. With no device connected, the flag is
 * still cleared and nothing is logged.
 */
package voice

import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import logging.Logger2 as Logger

internal suspend fun localCameraStopper(viewModel: HaloVoiceDeviceViewModel) {
    val resultStopLocalCamera = viewModel.connectedVoice?.stopLocalCamera()
    viewModel.cameraActive = false
    if (resultStopLocalCamera is Result.Failure) {
        Logger.instance.log("Error: " + resultStopLocalCamera.error.message)
    } else if (resultStopLocalCamera is Result.Success) {
        Logger.instance.log("Success")
    }
}
