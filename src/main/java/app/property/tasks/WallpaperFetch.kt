/*
 * Runs FetchItemLambda for the user id on the IO dispatcher, then assigns its result to
 * wallpaperState back on the caller's context.
 */
package app.property.tasks

import com.pelrotix.halo.domain.property.WallpaperViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.sync.FetchItemLambda

suspend fun WallpaperFetch(
    viewModel: WallpaperViewModel,
    userId: String
) {
    val result = withContext(Dispatchers.IO) {
        FetchItemLambda(
            repository = viewModel.accountRepository,
            key = userId
        )()
    }

    viewModel.wallpaperState.value = result
}
