/*
 * Handles the result of an activity launched for the avatar fragment. On RESULT_OK it starts
 * EditPropertyAvatarFragment.PickedImageHandler on the main dispatcher in the fragment's
 * lifecycleScope, passing the whole ActivityResult. Any other result code, such as a cancel, is
 * ignored.
 */
package app.property.callbacks

import android.app.Activity
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import coroutines.CoroutineLauncher
import com.pelrotix.halo.ui.property.EditPropertyAvatarFragment

class AvatarCropResultHandler(
    private val fragment: EditPropertyAvatarFragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val scope = fragment.lifecycleScope
            CoroutineLauncher.launch(scope, Dispatchers.Main, block = EditPropertyAvatarFragment.PickedImageHandler(fragment, result, null))
        }
    }
}
