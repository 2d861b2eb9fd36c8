/*
 * Handles a permission request result: only a true result calls checkLocationPermission on the
 * owning fragment, and null or false do nothing.
 */
package app.ui.albevo

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

/**
 * The owner is the AlbevoHomeFragment whose location permission request answers.
 */
class AlbevoHomeCallback(private val owner: Any) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // Throws for a wrong owner type, whatever the result.
        val fragment = owner as AlbevoHomeFragment
        val granted = result as Boolean?
        granted?.let {
            if (it) {
                fragment.checkLocationPermission()
            }
        }
    }

}
