/*
 * Builds a PropertyWallpaperDomain from the view model's selection and stores it with
 * InsertItemLambda on the IO dispatcher. Nothing is stored when neither selection is set.
 */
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
        if (viewModel.selectedWallpaperIndex != null || viewModel.selectedWallpaperId != null)
            // For index 2 and no id, the record gets 2 as its second argument and a null path. Any
            // id instead gives a null second argument and the id as wallpaperFilePath.
            if (viewModel.selectedWallpaperId == null)
                viewModel.selectedWallpaperIndex?.let { image ->
                    PropertyWallpaperDomain(userId, image, null)
                }
            else
                viewModel.selectedWallpaperId?.let { image ->
                    PropertyWallpaperDomain(userId, null, wallpaperFilePath = image)
                }
        else
            null

    wallpaper?.let {
        withContext(Dispatchers.IO) {
            InsertItemLambda(repository = viewModel.accountRepository, item = it)()
        }
    }
}
