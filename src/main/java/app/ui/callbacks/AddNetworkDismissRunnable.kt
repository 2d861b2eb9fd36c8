/*
 * Dismisses the add-network fragment's dialog, if one is showing, and then moves navigation to the
 * connect home screen. Because it is a Runnable, the caller can post it to run later.
 */
package app.ui.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectAddNetworkFragment

internal class AddNetworkDismissRunnable(private val fragment: ConnectAddNetworkFragment) : Runnable {
    override fun run() {
        val f = fragment
        val dialog = f.dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        // This navigates by action id. NavController throws IllegalArgumentException if the
        // current destination does not define this action.
        androidx.navigation.fragment.NavHostFragment.findNavController(f).navigate(R.id.action_connectAddNetworkFragment_to_connectHomeFragment, null, null)
    }
}
