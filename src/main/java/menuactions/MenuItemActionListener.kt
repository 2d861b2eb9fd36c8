package menuactions

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.ui.onNavDestinationSelected
import com.google.android.material.appbar.MaterialToolbar

/**
 * A finder settings toolbar's menu: an item opens the screen whose destination id it carries. The
 * kind names the screen that set the listener.
 */
class MenuItemActionListener(private val toolbar: MaterialToolbar, private val kind: Int) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        item.onNavDestinationSelected(toolbar.findNavController())
}
