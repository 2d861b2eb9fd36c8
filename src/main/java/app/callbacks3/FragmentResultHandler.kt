/*
 * Handles a Boolean activity result for a PropertySpaceWallpaperFragment: true shows a loading
 * state and starts image loading on the view model's IO dispatcher, while false calls
 * showPhotoBuckets with false.
 */
package app.callbacks3

import android.database.Cursor
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.property.tasks.LoadImagesCoroutine
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import com.pelrotix.halo.ui.property.PropertySpaceWallpaperFragment
import kotlinx.coroutines.launch

// Boolean result callback for PropertySpaceWallpaperFragment
class FragmentResultHandler(
    private val target: Any
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val fragment = target as PropertySpaceWallpaperFragment
        // This non-nullable cast throws on a null result, unlike the nullable checks in the other
        // handlers.
        if (result as Boolean) {
            fragment.showPhotosLoading()
            val viewModel = fragment.propertySpaceViewModel
            // The coroutine runs in viewModelScope, so it is cancelled when the view model is
            // cleared; the loading state is shown before it starts.
            viewModel.viewModelScope.launch(viewModel.dispatchers.io(), block = LoadImagesCoroutine(viewModel, null))
        } else {
            fragment.showPhotoBuckets(false)
        }
        return
    }
}
