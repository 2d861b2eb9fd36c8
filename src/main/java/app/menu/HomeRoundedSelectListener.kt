package app.menu

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.ui.onNavDestinationSelected
import com.google.android.material.appbar.MaterialToolbar

/** A finder toolbar's menu: an item opens the screen whose destination id it carries. */
class HomeRoundedSelectListener(private val toolbar: MaterialToolbar) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        item.onNavDestinationSelected(toolbar.findNavController())
}
