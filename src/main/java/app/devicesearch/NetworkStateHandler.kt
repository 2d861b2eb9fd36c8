/*
 * Reacts to the hub network connection state on a DeviceConnectAddFragment. CONNECTED refreshes
 * the dashboard and launches filterBluetoothDevices for the fragment's device family on the
 * connect view model's IO dispatcher. Any other state shows the "Not Connected to Hub Device"
 * dialog.
 */
package app.devicesearch

import androidx.lifecycle.viewModelScope
import app.connect.home.filterBluetoothDevices
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import kotlinx.coroutines.launch
import logging.Logger2

class NetworkStateHandler(private val fragment: DeviceConnectAddFragment) :

    (Any?) -> Unit {

    override fun invoke(state: Any?) {

        // A null state is ignored without showing any dialog.
        if (state == null) {
            return
        }

        val connectionState = state as NetworkConnectionState
        Logger2.log(connectionState.name)
        if (connectionState == NetworkConnectionState.CONNECTED) {
            fragment.dashboardViewModel.refreshDashboard()
            val model = fragment.getConnectViewModel()
            // The family name is read into a local before launch, so the coroutine uses the value
            // from this moment.
            val filter = fragment.deviceFamilyName
            model.viewModelScope.launch(model.dispatchers.io(), block = { filterBluetoothDevices(model, filter) })
        } else {
            DeviceConnectAddFragment.showRegistrationErrorDialog(fragment, "Not Connected to Hub Device")
        }
    }
}
