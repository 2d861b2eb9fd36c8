/*
 * Handles the resources toolbar. Search navigates to the search fragment. resources_mode flips
 * displayMode between LIST and GRID, swaps the icon and passes the new mode to each child in
 * fragmentList. It returns true for these two ids and false for any other, so those clicks count
 * as not handled.
 */
package app.resources.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.resources.ResourcesFragment

class ResourcesToolbarMenuListener(
    private val fragment: ResourcesFragment,
    private val toolbar: MaterialToolbar
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        with(fragment) {
            return when (item.itemId) {
                R.id.resources_search -> {
                    navigator.value.navigate(
                        R.id.action_resourcesFragment_to_resourcesSearchFragment,
                        null,
                        null
                    )

                    true
                }

                R.id.resources_mode -> {
                    // Only LIST becomes GRID; any other current value, GRID included, becomes
                    // LIST.
                    displayMode = if (displayMode == LayoutMode.LIST)
                        LayoutMode.GRID
                    else
                        LayoutMode.LIST

                    // The safe call means a missing menu item skips the icon change, but the
                    // children are still notified.
                    toolbar.menu.findItem(R.id.resources_mode)?.let { item ->
                        item.setIcon(
                            if (displayMode == LayoutMode.GRID)
                                R.drawable.ic_view_grid
                            else
                                R.drawable.ic_view_list
                        )
                    }

                    // This runs after displayMode has been reassigned, so every child receives the
                    // new mode.
                    fragmentList.forEach {
                        it.onLayoutModeChanged(displayMode)
                    }

                    true
                }

                else -> false
            }
        }
    }
}
