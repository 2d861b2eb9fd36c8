/*
 * Handles a toolbar navigation click. Kind 0 pops the back stack of the NavController held by a
 * ConnectSSIDSettingsFragment; every other kind navigates up from a MaterialToolbar target.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.NavController
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.connect.ConnectSSIDSettingsFragment

// Toolbar navigation click; `kind` selects whether `target` is a fragment or a toolbar.
class ToolbarClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // lazyScope.value must be a NavController, or the cast throws.
            0 -> ((target as ConnectSSIDSettingsFragment)
                .lazyScope.value as NavController).popBackStack()
            else -> Navigation.findNavController(target as MaterialToolbar).navigateUp()
        }
    }
}
