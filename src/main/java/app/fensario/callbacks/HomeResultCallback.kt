/*
 * Starts the home screen's search only when the activity result is true; a false result does
 * nothing.
 */
package app.fensario.callbacks

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class HomeResultCallback(
    private val homeFragment: FensarioHomeFragment,
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        if (result == true) homeFragment.startSearch()
    }
}
