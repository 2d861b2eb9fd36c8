/*
 * Handles toolbar menu clicks on the device categories screen.
 */
package app.devicesearch

import android.view.MenuItem
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceCategoriesFragment

class DeviceCategoriesMenuListener(
    private val fragment: DeviceCategoriesFragment
) : androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Pops back to homeFragment and keeps it on the stack, since inclusive is false.
            // Returns true so the click counts as handled; every other item returns false.
            R.id.returnToDashboard -> {
                fragment.findNavController().popBackStack(R.id.homeFragment, false)
                true
            }
            else -> false
        }
    }
}
