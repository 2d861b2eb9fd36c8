/*
 * The first time a non-null state arrives, true or false, it shows the admin connect dialog, whose
 * connect action goes to HubSelectionHandler. firstLaunch is cleared first, so later values do
 * nothing.
 */
package app.devicesearch

import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.util2.FragmentDialogs

class ConnectStateObserver(private val fragment: DeviceConnectAddFragment) : (Boolean?) -> Unit {
    override fun invoke(it: Boolean?) {
        if (it != null) {
            with(fragment) {
                if (firstLaunch) {
                    firstLaunch = false
                    FragmentDialogs.showAdminConnectDialog(
                        fragment = this,
                        passwordErrorMessage = deviceName,
                        onConnect = HubSelectionHandler(this)
                    )
                }
            }
        }
    }
}
