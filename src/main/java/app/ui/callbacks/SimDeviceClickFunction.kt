package app.ui.callbacks

import com.pelrotix.WDAL.devices.connect.response.ConnectSimInfo
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment

/**
 * Accepts any ConnectSimInfo and keeps no state.
 */
class SimDeviceClickFunction(private val fragment: ConnectCellularSettingsFragment) : (ConnectSimInfo) -> Unit {
    override fun invoke(info: ConnectSimInfo) {
        // a click on a SIM entry does nothing
    }
}
