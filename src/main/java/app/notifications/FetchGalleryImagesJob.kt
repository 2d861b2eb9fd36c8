/*
 * Publishes recent gallery images to the avatar view model, but only once the app can read photos;
 * without access it returns and leaves the list as it was.
 */
package app.notifications

import android.os.Build
import android.provider.MediaStore
import com.pelrotix.halo.domain.settings.EditAccountAvatarViewModel
import app.media.queryRecent
import kotlinx.coroutines.CoroutineScope

internal class FetchGalleryImagesJob(private val viewModel: EditAccountAvatarViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used, so the job behaves the same whether it is invoked as a block
     * or through run.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // From Android 13 (TIRAMISU) on, the images permission governs photo reads; older releases
        // check the storage permission instead.
        val hasAccessToPhotos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            viewModel.permissionRegistry.hasImagesPermission()
        } else {
            viewModel.permissionRegistry.hasStoragePermission()
        }

        if (!hasAccessToPhotos) {
            return
        }

        val images = viewModel.photosRepository.queryRecent(
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
            EditAccountAvatarViewModel.imageProjection
        )
        // postValue lets the list be set from a background coroutine, and observers receive it on
        // the main thread.
        viewModel.photoListState.postValue(images)
    }
}
