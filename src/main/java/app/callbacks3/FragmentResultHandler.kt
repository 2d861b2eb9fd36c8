package app.callbacks3

import android.database.Cursor
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.property.tasks.LoadImagesCoroutine
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import com.pelrotix.halo.ui.property.PropertySpaceWallpaperFragment
import kotlinx.coroutines.launch

// Boolean result callback for PropertySpaceWallpaperFragment; as a store callback it groups metadata rows by id
class FragmentResultHandler(
    private val target: Any
) : LogEventStore.ResultCallback, ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val fragment = target as PropertySpaceWallpaperFragment
        // The result must be a non-null Boolean; a null result throws here rather than counting as
        // denial.
        if (result as Boolean) {
            // The loading state is shown before the image load is launched on the io dispatcher.
            fragment.showPhotosLoading()
            val viewModel = fragment.viewModel.value as PropertySpaceViewModel
            viewModel.viewModelScope.launch(viewModel.dispatchers.io(), block = LoadImagesCoroutine(viewModel, null))
        } else {
            fragment.showPhotoBuckets(false)
        }
        return
    }
    override fun apply(cursor: Any?): Any? {
        // In this role the target must be the map that collects rows, keyed by the id in column 0.
        val map = target as MutableMap<Long, MutableSet<LogEventStore.LogEventEntry>>
        val cursorRef = cursor as Cursor
        while (cursorRef.moveToNext()) {
            val key = cursorRef.getLong(0)
            var set = map[key]
            if (set == null) {
                // A set per id, so an entry equal to one already held for that id is not added
                // twice.
                set = HashSet<LogEventStore.LogEventEntry>()
                map[key] = set
            }
            set.add(LogEventStore.LogEventEntry(cursorRef.getString(1), cursorRef.getString(2)))
        }
        // Rows are collected into the map, so nothing is returned.
        return null
    }
}
