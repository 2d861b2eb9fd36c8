/*
 * Reacts to a one-shot power value: on true it checks whether the voice device is connected, on
 * false it connects if needed, both using the fragment's voiceDeviceId.
 */
package app.ui.actions3

import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import app.notifications.OnceValue

class PowerToggleHandler(
    private val fragment: CameraDeviceFragment
) : (OnceValue<Boolean?>) -> Unit {
    override fun invoke(event: OnceValue<Boolean?>) {
        // When consume() yields null, nothing is called.
        event.consume()?.let { poweredOn ->
            if (poweredOn) {
                fragment.voiceViewModel.checkDeviceConnected(fragment.voiceDeviceId)
            } else {
                fragment.voiceViewModel.connectIfNeeded(fragment.voiceDeviceId)
            }
        }
    }
}
