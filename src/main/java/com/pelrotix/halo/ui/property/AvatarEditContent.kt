/*
 * Builds the avatar edit screen in Compose from the fragment's view model and fields, wraps
 * fragment actions in small callable objects, and passes it all to PropertyPhotosScreen. The
 * avatar state and photo options are observed, so a change to either recomposes the screen, and
 * the callables are rebuilt on each recomposition.
 */
package com.pelrotix.halo.ui.property

import androidx.compose.ui.platform.ComposeView
import app.property.callbacks.PropertyPhotosScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import com.pelrotix.halo.app.compose.findNavController

class AvatarEditContent(
    private val composeView: ComposeView,
    private val fragment: EditPropertyAvatarFragment
) {
    @Composable
    operator fun invoke() {
        // The back callback is a bound reference to navigateUp on the controller found from the
        // compose view.
        val handleBack: () -> Unit = findNavController(composeView)::navigateUp
        val viewModel = fragment.viewModel
        val avatarState = viewModel.avatarStateFlow.collectAsState().value
        val avatarSelector = AvatarSelector(viewModel)
        val imageLoader = fragment.imageLoader
        val userPhotoList = fragment.hasPhotoList.value
        val isLoading = fragment.isLoading.value

        // Empty until the LiveData emits its first list of options.
        val userPhotos = viewModel.avatarOptions.observeAsState(emptyList()).value
        val resetAction = ResetAvatarAction(fragment)
        val photoSelector = PickImageAction(fragment)
        val cameraSelector = CameraPermissionCheck(fragment)

        PropertyPhotosScreen(
            handleBack, avatarState, avatarSelector,
            imageLoader, userPhotos, userPhotoList, resetAction,
            photoSelector, cameraSelector, isLoading
        )
    }
}
