package tasks

import androidx.fragment.app.Fragment
import app.devicesearch.DeferredNavigationRunnable
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import com.pelrotix.halo.ui.wfr.WFREnterWifiPasswordFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * A step a screen runs after a delay, picked by [kind]: 1 (the device-connect screen, once the
 * device is set up) closes its dialog and opens the device's registration; on the WFR password
 * screen, 12 s after a connect, it closes the connect dialog, leaves the form and marks the Wi-Fi
 * model busy, as AddNetworkDismissLoadingTask does for the add-network form.
 */
class FragmentRunnable(private val fragment: Fragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> if (fragment is WFREnterWifiPasswordFragment) {
                fragment.dialog?.dismiss()
                NavHostFragment.findNavController(fragment).navigateUp()
                fragment.viewModel.busy.setValue(true)
            } else DeferredNavigationRunnable(fragment as DeviceConnectAddFragment).run()
        }
    }
}
