package app.callbacks4

import com.pelrotix.halo.ui.wfr.WFRAddNetworkFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Posted 12 s after the add-network connect dialog opens: closes the dialog, leaves the form and
 * marks the Wi-Fi model busy, as WifiDismissLoadingTask does for a network picked from the list.
 */
class AddNetworkDismissLoadingTask(private val fragment: WFRAddNetworkFragment) : Runnable {
    override fun run() {
        fragment.dialog?.dismiss()
        NavHostFragment.findNavController(fragment).navigateUp()
        fragment.viewModel.value.busy.setValue(true)
    }
}
