/*
 * Passes each ConnectedDeviceResponse straight to deviceClicked on the held
 * ConnectSSIDDetailsFragment, adding no checks or state of its own.
 */
package app.ui.callbacks

import com.pelrotix.WDAL.devices.connect.response.ConnectedDeviceResponse
import com.pelrotix.halo.ui.connect.ConnectSSIDDetailsFragment

/**
 * Function reference to ConnectSSIDDetailsFragment.deviceClicked.
 */
class DeviceClickedReference(
    private val receiver: ConnectSSIDDetailsFragment,
) : (ConnectedDeviceResponse) -> Unit {
    override fun invoke(p0: ConnectedDeviceResponse) {
        receiver.deviceClicked(p0)
    }
}
