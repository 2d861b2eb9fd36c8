/*
 * Handles a permission result for the property avatar screen. Granting disables the edit button
 * and opens the camera, while denying leaves the button enabled.
 */
package app.ui.listeners

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.property.EditPropertyAvatarFragment

class EditAvatarCallback(val view: Any) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        val editPropertyAvatarFragment = view as EditPropertyAvatarFragment
        val isPermissionGranted = result as Boolean

        editPropertyAvatarFragment.viewModel.setEditButtonEnabled(!isPermissionGranted)
        if (isPermissionGranted) {
            editPropertyAvatarFragment.launchCamera()
        }
    }
}
