/*
 * Relays camera socket events to the voice device view model as OnceValue-wrapped posts. While
 * cameraActive is true, a disconnect or an unsubscribe posts a pairing result, and a subscription
 * posts the stream URL and sets startCameraWithDelay. When the camera is inactive these events are
 * only logged.
 */
package voice

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloVoice.CameraSocketHandler
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import logging.Logger2

class CameraSocketListener(private val viewModel: HaloVoiceDeviceViewModel) :
    CameraSocketHandler {

    override fun onSocketConnected() {
        Logger2.log("onSocketConnected")
    }

    override fun onSocketDisconnected(throwable: Throwable?) {
        Logger2.log("onSocketDisconnected: $throwable")
        if (viewModel.cameraActive) {
            viewModel.pairingResult.postValue(OnceValue(true))
        }
    }

    override fun onCameraSubscribed(mjpegUrl: String) {
        Logger2.log("onCameraSubscribed: $mjpegUrl")

        if (viewModel.cameraActive){
            viewModel.startCameraWithDelay = true
            viewModel.macAddressResult.postValue(
                OnceValue(mjpegUrl))
        }
    }

    override fun onCameraUnsubscribed() {
        Logger2.log("onCameraUnsubscribed")
        if (viewModel.cameraActive) {
            viewModel.pairingResult.postValue(OnceValue(true))
        }
    }

    /**
     * Unlike the other events, this one ignores cameraActive and does not log or use the
     * throwable.
     */
    override fun onCameraAlreadyActive(e: Throwable?) {
        viewModel.restartResult.postValue(OnceValue(true))
    }
}
