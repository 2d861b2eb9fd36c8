/*
 * Chooses by kind between an option click on the connect home screen, leaving the demo screen, and
 * leaving the satellite signal screen, with every other kind taking the last branch. Leaving the
 * demo screen first settles the view model according to the current page state, then pops back.
 */
package app.click

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.devtools.AlbevoDemoFragment
import com.pelrotix.halo.ui.fensario.FensarioSatSignalFragment
import devtools.DemoPageState

/** Runs the click action that [kind] selects for [target]. */
class SatSignalClickListener(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val fragment = target as ConnectHomeFragment
                fragment.handleOptionClick()
            }
            2 -> {
                val fragment = target as AlbevoDemoFragment
                val state = fragment.pageState
                val home = DemoPageState.Home
                // Home, SingleChannelScan and ChannelScan reset the view model to Home; any other
                // state, such as SearchingForDevices, disconnects the current connection if there
                // is one.
                if (state != home && state != DemoPageState.SingleChannelScan && state != DemoPageState.ChannelScan) {
                    val connection = fragment.viewModel.connection
                    connection?.disconnect()
                } else {
                    fragment.viewModel.updateState(home)
                }
                // The pop runs after either branch, so the screen is left in every case.
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            else -> {
                val fragment = target as FensarioSatSignalFragment
                // This fragment's lazy controller is named navigationControllerLazy, not
                // navControllerLazy as in the other fragments.
                fragment.navigationControllerLazy.value.popBackStack()
            }
        }
    }
}
