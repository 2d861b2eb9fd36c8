/*
 * Enables the toolbar's first group and the add_rv item only when the network is available and the
 * received state is not an ErrorStateRenderer.
 */
package app.home2

import app.events.ErrorStateRenderer
import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment

class NetworkStatusMenuUpdater(private val fragment: HomeFragment) : (OnceValue<*>) -> Unit {

        override  fun invoke(networkAvailable: OnceValue<*>) {
            // Network state comes from the flow's current value, not from the argument, which only
            // supplies the renderer.
            val isNetworkAvailable =  fragment.networkStatusListener.networkAvailableFlow.value
            val stateRenderer = networkAvailable.value
            val menu =  fragment.binding.tbHome.menu
            val isError = stateRenderer is ErrorStateRenderer
            menu.setGroupEnabled(R.id.top_bar_group_1, !isError && isNetworkAvailable)
            menu.findItem(R.id.add_rv)?.isEnabled = !isError && isNetworkAvailable
        }
    }
