package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.support.actions.resolveSupportUri
import com.pelrotix.halo.ui.support.SupportFragment
import kotlinx.coroutines.launch

/**
 * The file (or files) picked for a support request are added to its attachments, up to the
 * three the request takes; a cancelled pick adds nothing.
 */
class AttachmentResultCallback(private val fragment: SupportFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val clips = data.clipData
        val uris = if (clips != null) List(clips.itemCount) { clips.getItemAt(it).uri } else listOfNotNull(data.data)
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            uris.forEach { viewModel.resolveSupportUri(it) }
        }
    }
}
