package app.property.tasks

import app.alerts.PropertyWallpaperDomain
import com.pelrotix.halo.domain.property.WallpaperViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.sync.InsertItemLambda

suspend fun WallpaperMessageSender(
    viewModel: WallpaperViewModel,
    userId: String
) {
    // The selected image takes precedence over the numeric selection
    val wallpaper: PropertyWallpaperDomain? =
        if (viewModel.selectedWallpaper != null || viewModel.selectedWallpaperB64 != null)
            // When both fields are set, only selectedWallpaper is used.
            if (viewModel.selectedWallpaper != null)
                viewModel.selectedWallpaper?.let { image ->
                    PropertyWallpaperDomain(userId, image)
                }
            else
                viewModel.selectedWallpaperB64?.let { image ->
                    PropertyWallpaperDomain(userId, imageB64 = image)
                }
        else
            null

    // When neither field is set, nothing is inserted and no state changes.
    wallpaper?.let {
        // The insert runs on the IO dispatcher and its result is discarded.
        withContext(
            Dispatchers.IO,
            InsertItemLambda(repository = viewModel.accountRepository, item = it)
        )
    }
}
