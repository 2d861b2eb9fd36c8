package com.pelrotix.halo.ui.property

import androidx.compose.ui.platform.ComposeView
import app.property.callbacks.PropertyPhotosScreen
import androidx.compose.runtime.Composer
import v1.x3_2

/**
 * Composable body of the avatar edit screen. Every callback passed to the screen is built from the
 * fragment or its view model on each composition.
 */
class AvatarEditContent(
    private val composeView: ComposeView,
    private val fragment: EditPropertyAvatarFragment
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        val hasSkipped = changed and 11 == 2
        // The check is (changed and 11) == 2, so changed = 6 also qualifies (0110 and 1011 =
        // 0010).
        if (hasSkipped && composer.i())
            return composer.C()
        // Bound reference, so back navigation uses the controller found for this view at
        // composition time.
        val handleBack = v0.d_2.b(composeView)::navigateUp
        val viewModel = fragment.viewModel
        val avatarState = x3_2.a(viewModel.avatarStateFlow, composer).value
        val avatarSelector = AvatarSelector(viewModel)
        val imageLoader = fragment.imageLoader
        val userPhotoList = fragment.hasPhotoList.value
        val isLoading = fragment.isLoading.value

        // Shows an empty list until avatarOptions emits its first value.
        val userPhotos = d2.d_2.a(viewModel.avatarOptions, emptyList(), composer).value
        val resetAction = ResetAvatarAction(fragment)
        val photoSelector = PickImageAction(fragment)
        val cameraSelector = CameraPermissionCheck(fragment)

        // Arguments are positional and must keep this order to match the screen's parameters.
        PropertyPhotosScreen(
            handleBack, avatarState, avatarSelector,
            imageLoader, userPhotos, userPhotoList, resetAction,
            photoSelector, cameraSelector, isLoading, composer, 36928
        )
    }
}
