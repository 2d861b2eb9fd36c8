/*
 * Handles the back press on the local fullscreen camera screen by navigating to the camera device
 * with the current cameraUrl; the callback argument is not used.
 */
package app.ui.actions3

import androidx.activity.OnBackPressedCallback
import com.pelrotix.halo.ui.device.camera.LocalCameraFullscreenFragment

// Back press handler for LocalCameraFullscreenFragment.
internal class LocalCameraBackPressCallback(private val fragment: LocalCameraFullscreenFragment) : (OnBackPressedCallback) -> Unit {

    override fun invoke(cb: OnBackPressedCallback) {
        fragment.navigateToCameraDevice(fragment.cameraUrl)
    }
}
