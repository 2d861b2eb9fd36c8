/*
 * Receives the result of an activity launched to pick an avatar photo. When it succeeds and
 * carries a URI, loading that URI is handed to the fragment's PickedPhotoLoader on a background
 * coroutine.
 */
package app.settings.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AvatarPickResultCallback(val fragment: EditAccountAvatarFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any result code other than RESULT_OK, such as a cancelled pick, is ignored without
        // feedback. A successful result with no data URI is ignored too.
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                val scope = fragment.lifecycleScope
                val dispatcher = Dispatchers.IO
                // The loader runs on Dispatchers.IO within the fragment's lifecycleScope, so the
                // read stays off the main thread and is cancelled when the fragment's lifecycle
                // ends.
                val block: EditAccountAvatarFragment.PickedPhotoLoader = EditAccountAvatarFragment.PickedPhotoLoader(uri, fragment)
                scope.launch(dispatcher, block = block)
            }
        }
    }
}
