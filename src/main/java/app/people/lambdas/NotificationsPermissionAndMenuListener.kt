/*
 * Works for two different fragments. As a multiple-permission result callback, it loads contacts
 * on a ContactsListFragment when READ_CONTACTS is granted. As a toolbar listener, it sends an
 * UpdateNotificationsFragment to the home screen.
 */
package app.people.lambdas

import android.Manifest
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import logging.Logger2 as Logger
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.people.ContactsListFragment
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment

class NotificationsPermissionAndMenuListener(val fragment: Fragment) :
    ActivityResultCallback<Map<String, Boolean>>, Toolbar.OnMenuItemClickListener {
    override fun onActivityResult(permissions: Map<String, Boolean>) {

        // Each callback casts fragment to a different type, so each role works only with its own
        // fragment type; any other type throws.
        with(fragment as ContactsListFragment) {
            // If the key is missing, the lookup gives null, which takes the else branch just like
            // a denial.
            when ((permissions as Map<String, Boolean>)[Manifest.permission.READ_CONTACTS]) {
                // Only an explicit true loads contacts; anything else updates the empty state as
                // having no permission.
                true -> viewModel.loadContacts()
                else -> updateEmptyState(hasPermission = false)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {

        with(fragment as UpdateNotificationsFragment) {
            when (item.itemId) {
                R.id.returnToDashboard -> {
                    findNavController().navigate(
                        R.id.action_updateNotificationsFragment_to_homeFragment,
                        null,
                        null
                    )
                }
                else -> Logger.e("Unknown item: ${item.title}")
            }
        }
        // Returns true for every item, including unknown ones that are only logged.
        return true
    }
}
