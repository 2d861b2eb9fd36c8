/*
 * Handles the picked account avatar image. A non-null Uri is handed to PickedPhotoLoader, which is
 * launched in the fragment's lifecycle scope.
 */
package app.ui.listeners

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountAvatarCallback(val view: Any) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        val editAccountAvatarFragment = view as EditAccountAvatarFragment
        editAccountAvatarFragment.let {
            val uri = result as Uri?
            if (uri != null) {
                // Dispatchers.IO keeps the load off the main thread. The lifecycle scope cancels
                // the load if the fragment is destroyed.
                editAccountAvatarFragment.lifecycleScope.launch(Dispatchers.IO, block = EditAccountAvatarFragment.PickedPhotoLoader(
                        uri, editAccountAvatarFragment, null
                    ))
            }
        }
    }
}
