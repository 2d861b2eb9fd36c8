/*
 * Opens the location selector's popup, handing it a SpaceSelectedAction so the chosen space is
 * sent on to the connection helper.
 */
package app.ui.actions3

import com.pelrotix.halo.databinding.FragmentCameraDeviceBinding as CameraDeviceBinding
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

class RegisterSpaceListenerAction(
    private val state: CameraDeviceBinding,
    private val fragment: CameraDeviceFragment
) : () -> Unit {
    override fun invoke() {
        state.rsvLocation.showPopup(SpaceSelectedAction(fragment))
    }
}
