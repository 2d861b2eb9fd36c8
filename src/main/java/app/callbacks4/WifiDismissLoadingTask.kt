package app.callbacks4

import com.pelrotix.halo.ui.wfr.WFRWifiFragment
import navigation.NavigationHelper

class WifiDismissLoadingTask(private val fragment: WFRWifiFragment) : Runnable {
    override fun run() {
        // The delegate may be absent; navigation and the busy flag still run.
        fragment.actionBarDelegate?.dismiss()
        NavigationHelper.findController(fragment).navigateUp()
        fragment.viewModel.busy.setValue(true)
    }
}
