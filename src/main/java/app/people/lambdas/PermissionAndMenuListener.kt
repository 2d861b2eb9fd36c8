/*
 * Works for two different fragments. As a single-permission result callback on an
 * AddPeopleFragment, a grant shows loading and loads contacts, and a denial calls
 * showFavorites(false). As a toolbar listener, it sends a LinkedAccountsFragment to the home
 * screen.
 */
package app.people.lambdas

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import logging.Logger2 as Logger
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.people.AddPeopleFragment
import com.pelrotix.halo.ui.settings.LinkedAccountsFragment

class PermissionAndMenuListener(val fragment: Fragment) : ActivityResultCallback<Boolean>, Toolbar.OnMenuItemClickListener {
    override fun onActivityResult(success: Boolean) {

        // The permission callback needs an AddPeopleFragment and the menu handler needs a
        // LinkedAccountsFragment; a mismatch throws ClassCastException.
        with(fragment as AddPeopleFragment) {
            when (success as Boolean) {
                true ->{
                    // Loading is shown before the contacts load is requested.
                    showLoading()
                    viewModel.loadContacts()
                }
                else -> showFavorites(false)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {

        with(fragment as LinkedAccountsFragment) {
            when (item.itemId) {
                R.id.returnToDashboard -> {
                    findNavController().navigate(
                        R.id.action_linkedAccountsFragment_to_homeFragment,
                        null,
                        null
                    )
                }
                else -> Logger.e("Unknown item: ${item.title}")
            }
        }
        // Every item counts as handled, including unknown ones that are only logged.
        return true
    }
}
