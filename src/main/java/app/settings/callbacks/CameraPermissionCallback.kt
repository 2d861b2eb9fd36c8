/*
 * Receives the camera permission request result, records it in the view model's permission
 * registry, and starts taking a picture only when permission was granted.
 */
package app.settings.callbacks

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment

class CameraPermissionCallback(val fragment: EditAccountAvatarFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        val vm = fragment.getViewModel()
        val registry = vm.permissionRegistry
        // The result is stored before the branch, so a denial is still recorded even though
        // nothing else follows it.
        registry.setDenied(!granted)
        if (granted) {
            fragment.dispatchTakePicture()
        }
    }
}
