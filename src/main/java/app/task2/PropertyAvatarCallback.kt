/*
 * Handles a Boolean activity result for EditPropertyAvatarFragment: success calls onConfirmed on
 * its view model, and failure sets hasPhotoList to false.
 */
package app.task2

import com.pelrotix.halo.ui.property.EditPropertyAvatarFragment

class PropertyAvatarCallback(val ref: Any) :
    androidx.activity.result.ActivityResultCallback<Boolean> {
    override fun onActivityResult(isSuccess: Boolean) {
        if (isSuccess as Boolean) {
            (ref as EditPropertyAvatarFragment).viewModel.onConfirmed()
        } else {
            (ref as EditPropertyAvatarFragment).hasPhotoList.value = false
        }
    }
}
