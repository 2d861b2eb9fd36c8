/*
 * On each animation state, saves device alerts and inbox messages on the IO dispatcher, then shows
 * or hides the notification badge for Points states.
 */
package app.home2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.dashboard.AnimationState
import app.home.tasks.SaveDeviceAlertsAction
import app.home.tasks.SaveInboxMessagesAction
import com.pelrotix.halo.ui.home.HomeFragment
import kotlinx.coroutines.launch

class NotificationBadgeUpdater(private val fragment: HomeFragment)  : (AnimationState) -> Unit {

        override  fun invoke(state: AnimationState) {
             fragment.cacheViewModel.apply {
                // Both saves are launched whatever the state type, and they run concurrently with
                // the badge update below.
                viewModelScope.launch(dispatchers.io(), block = SaveDeviceAlertsAction(this@apply))
                viewModelScope.launch(dispatchers.io(), block = SaveInboxMessagesAction(this@apply))
            }
            when (state) {
                 is AnimationState.Points -> {
                    when (state.count) {
                        0 -> {
                             fragment.notificationBadge?.visibility = View.GONE
                        }
                        else -> {
                            // Counts above 9 are capped for display: 12 shows "9+" and 9 shows
                            // "9"; a count of zero hides the badge instead.
                            val count = if (state.count > 9) "9+" else "${state.count}"
                             fragment.notificationBadge?.text = count
                             fragment.notificationBadge?.visibility = View.VISIBLE
                        }
                    }
                }
                else -> {}
            }
        }
    }
