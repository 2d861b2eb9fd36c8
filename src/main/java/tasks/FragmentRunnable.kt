package tasks

import androidx.fragment.app.Fragment
import app.devicesearch.DeferredNavigationRunnable
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

/**
 * A step a screen runs after a delay, picked by [kind]: 1 (the device-connect screen, once the
 * device is set up) closes its dialog and opens the device's registration.
 */
class FragmentRunnable(private val fragment: Fragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> DeferredNavigationRunnable(fragment as DeviceConnectAddFragment).run()
        }
    }
}
