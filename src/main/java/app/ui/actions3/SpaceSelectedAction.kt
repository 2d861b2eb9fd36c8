/*
 * Passes a space picked from the popup to the connection helper together with the fragment's
 * registrationId; the index argument is not used.
 */
package app.ui.actions3

import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

class SpaceSelectedAction(
    private val fragment: CameraDeviceFragment
) : (String, Int) -> Unit {
    override fun invoke(
        space: String,
        index: Int
    ) {
        fragment.cameraViewModel.connectionHelper.selectSpace(space, fragment.registrationId)
    }
}
