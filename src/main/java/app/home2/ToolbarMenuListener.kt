/*
 * Handles home toolbar item clicks. It opens the add-device dialog or navigates to the add-people,
 * property-create or space-create screens. Any other id shows a toast and a sample notification.
 */
package app.home2

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.messaging.NotificationHelper
import app.util2.showAddDeviceDialog
import app.util2.FragmentDialogs.showToast
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment

class ToolbarMenuListener(private val fragment: HomeFragment) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_device -> {
                val title = fragment.getString(R.string.dialog_add_device)
                fragment.showAddDeviceDialog(title, NavigateByActionCallback(fragment))
            }
            // The notifications item is consumed without any action.
            R.id.notifications -> {
            }
            R.id.add_people -> {
                // The selected property id from preferences is passed under the PROPERTY_ID key;
                // add_location below passes it the same way.
                val bundle = bundleOf(
                    Pair(
                        "PROPERTY_ID",
                        fragment.homeViewModel.preferencesStorage.getSelectedPropertyId()
                    )
                )
                fragment.navController.navigate(
                    R.id.action_homeFragment_to_addPeopleFragment,
                    bundle
                )
            }
            R.id.add_rv -> {
                fragment.navController.navigate(R.id.action_homeFragment_to_propertyCreateFragment)
            }
            R.id.add_location -> {
                fragment.navController.navigate(
                    R.id.action_homeFragment_to_spaceCreateFragment,
                    bundleOf(
                        Pair(
                            "PROPERTY_ID",
                            fragment.homeViewModel.preferencesStorage.getSelectedPropertyId()
                        )
                    )
                )
            }
            else -> {
                // An unmatched item, for example one titled Help, produces the toast "Help" menu
                // item selected and a notification naming the same title.
                showToast(
                    0,
                    fragment,
                    "\"" + item.title + "\" menu item selected"
                )
                NotificationHelper.showNotification(
                    fragment.requireContext(),
                    "A sample message from \"" + item.title + "\" menu item on dashboard",
                    "frt8121df4"
                )
            }
        }
        // Returning true for every id, unmatched ones included, marks the click as handled so it
        // is not passed on further.
        return true
    }
}
