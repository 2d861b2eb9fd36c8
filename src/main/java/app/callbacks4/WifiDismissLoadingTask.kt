/*
 * Dismisses the fragment's actionBarDelegate if one exists, navigates up, then sets the view
 * model's busy flag to true.
 */
package app.callbacks4

import com.pelrotix.halo.ui.wfr.WFRWifiFragment
import androidx.navigation.fragment.NavHostFragment

class WifiDismissLoadingTask(private val fragment: WFRWifiFragment) : Runnable {
    override fun run() {
        fragment.actionBarDelegate?.dismiss()
        NavHostFragment.findNavController(fragment).navigateUp()
        fragment.viewModel.busy.setValue(true)
    }
}
