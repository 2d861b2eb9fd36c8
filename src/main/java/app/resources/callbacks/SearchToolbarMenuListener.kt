/*
 * Handles only resources_mode on the search toolbar: it flips displayMode between LIST and GRID,
 * swaps the menu icon, then passes the new mode to each element of filters. Any other item id
 * returns false, leaving that click unhandled here.
 */
package app.resources.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.resources.ResourcesSearchFragment

class SearchToolbarMenuListener(
    private val fragment: ResourcesSearchFragment,
    private val toolbar: MaterialToolbar
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        with(fragment) {
            return when (item.itemId) {
                R.id.resources_mode -> {
                    // LIST turns into GRID, and every other value turns into LIST.
                    displayMode = if (displayMode == LayoutMode.LIST)
                        LayoutMode.GRID
                    else
                        LayoutMode.LIST

                    // The grid drawable is shown when the new mode is GRID; a missing item is
                    // skipped without an error.
                    toolbar.menu.findItem(R.id.resources_mode)?.let { item ->
                        item.setIcon(
                            if (displayMode == LayoutMode.GRID)
                                R.drawable.ic_view_grid
                            else
                                R.drawable.ic_view_list
                        )
                    }

                    // The filters are notified after displayMode changes, so each one gets the
                    // mode that was just set.
                    filters.forEach {
                        it.onLayoutModeChanged(displayMode)
                    }

                    true
                }

                else -> false
            }
        }
    }
}
