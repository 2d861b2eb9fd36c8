/*
 * The kind value selects nothing: the single else branch always treats target as a
 * ConnectInternetSourceFragment.
 */
package app.ui.listeners

import com.pelrotix.halo.domain.connect.ConnectWifiViewModel
import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment
import androidx.navigation.fragment.NavHostFragment

class DeferredTaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        // The internet-source screen's deferred step: dismisses the dialog, navigates up and marks
        // the wifi model busy.
        when (kind) {

            else -> {
                val fragment = target as ConnectInternetSourceFragment
                val alertDialog = fragment.alertDialog
                // A missing dialog is skipped, so the navigation and the busy flag still happen.
                if (alertDialog != null) {
                    alertDialog.dismiss()
                }

                NavHostFragment.findNavController(fragment).navigateUp()
                (fragment.wifiViewModelLazy.value as ConnectWifiViewModel).busy.setValue(true)
            }
        }
    }
}
