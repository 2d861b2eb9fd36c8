/*
 * Handles the hub name chosen for a DeviceConnectAddFragment. A non-null name is stored as
 * deviceName and as the connect view model's username, then used to connect the device at
 * statusText; a null name navigates up.
 */
package app.devicesearch

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class HubSelectionHandler(private val fragment: DeviceConnectAddFragment) :

    (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        fun onHubSelected(hubName: String?) {
            // Results that arrive while the fragment is hidden or detached are dropped; otherwise
            // firstLaunch is set whether or not a name came back.
            if (fragment.isVisible && fragment.activity != null) {
                fragment.firstLaunch = true
                if (hubName != null) {
                    fragment.deviceName = hubName
                    fragment.getConnectViewModel().username = hubName
                    fragment.getConnectViewModel().connectToDevice(fragment.statusText, hubName)
                } else {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }
        }

        val param1 = p1 as String?
        onHubSelected(param1)
    }
}
