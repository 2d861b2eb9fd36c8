/*
 * Loads recent images from external media storage into the view model's property list, but only
 * once the permission the running Android version needs is granted.
 */
package app.property.tasks

import android.os.Build
import android.provider.MediaStore
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun PropertySpaceViewModel.loadImages() {
    // From API level 33 (TIRAMISU) on, the visual media check is used; older versions fall back to
    // the legacy storage check.
    val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permissionRegistry.hasVisualMediaPermission()
    } else {
        permissionRegistry.hasLegacyStoragePermission()
    }
    // Without permission the list is left untouched, so observers keep any earlier value.
    if (!hasPermission) {
        return
    }
    val contentUri = MediaStore.Images.Media.getContentUri("external")
    // postValue hands the result to the main thread, so this query can run off it.
    propertyList.postValue(photosRepository.queryRecent(contentUri, PropertySpaceViewModel.mediaProjection))
}

/** The coroutine block the wallpaper screen launches (the last argument is unused). */
fun LoadImagesCoroutine(viewModel: PropertySpaceViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.loadImages() }
