/*
 * Handles a Boolean activity result for a PropertySpaceSettingsFragment, launching the camera on
 * true and recording the outcome in the view model's permissionDenied flag.
 */
package app.callbacks3

import android.database.Cursor
import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment

// Boolean result callback for PropertySpaceSettingsFragment
class SettingsResultHandler(
    private val target: Any
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val fragment = target as PropertySpaceSettingsFragment
        // A null result throws here; on true the camera is launched before the flag is cleared.
        if (result as Boolean) {
            fragment.launchCamera()
            fragment.propertySpaceViewModel.permissionDenied.set(false)
        } else {
            fragment.propertySpaceViewModel.permissionDenied.set(true)
        }
        return
    }
}
