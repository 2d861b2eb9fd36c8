/*
 * Consumes a one-time property list and, if it has entries, saves the property ids to keep, shows
 * the list and refreshes the dashboard.
 */
package app.home2

import androidx.lifecycle.viewModelScope
import app.model3.UserInvitation
import app.notifications.OnceValue
import app.home.tasks.SaveKeysAction
import com.pelrotix.halo.ui.home.HomeFragment
import kotlinx.coroutines.launch

class PropertyListUpdater(private val fragment: HomeFragment) : (OnceValue<*>) -> Unit {

        override  fun invoke(propertyList: OnceValue<*>) {
            val list = propertyList.consume() as List<UserInvitation>?

            if (!list.isNullOrEmpty()) {
                val keysToKeep = list.map { it.propertyId }
                 fragment.cacheViewModel.apply {
                    viewModelScope.launch(block = SaveKeysAction(keysToKeep, this@apply))
                }
                 fragment.propertyListAdapter.submitList(list)
                 fragment.dashboardViewModel.refreshDashboard()
            }
        }
    }
