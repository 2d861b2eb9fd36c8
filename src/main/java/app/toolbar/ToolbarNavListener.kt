package app.toolbar

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import androidx.navigation.Navigation

/**
 * Listens for menu item clicks in the toolbar.
 * Pops the back stack to the home fragment when any menu item is selected.
 */
class ToolbarNavListener(
    private val toolbar: MaterialToolbar
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Every item pops back to homeFragment and keeps it on the stack; this returns false when
        // nothing was popped.
        return Navigation.findNavController(toolbar).popBackStack(R.id.homeFragment, false)
    }
}
