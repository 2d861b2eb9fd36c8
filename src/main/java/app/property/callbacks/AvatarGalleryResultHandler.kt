/*
 * Handles an activity result for the avatar fragment. On RESULT_OK it starts
 * EditPropertyAvatarFragment.CapturedPhotoHandler on the main dispatcher in the fragment's
 * lifecycleScope. Unlike the crop handler, it does not pass on the ActivityResult, and it ignores
 * other result codes.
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

class AvatarGalleryResultHandler(
    private val fragment: EditPropertyAvatarFragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val scope = fragment.lifecycleScope
            CoroutineLauncher.launch(scope, Dispatchers.Main, block = EditPropertyAvatarFragment.CapturedPhotoHandler(fragment, null))
        }
    }
}
