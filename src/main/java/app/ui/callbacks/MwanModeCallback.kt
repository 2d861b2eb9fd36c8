/*
 * Sets the cellular settings roaming flag from an MWAN mode: any mode but SINGLE enables it, and
 * null leaves it unchanged.
 */
package app.ui.callbacks

import com.pelrotix.WDAL.devices.connect.enums.ConnectMwanMode
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment

class MwanModeCallback(val fragment: ConnectCellularSettingsFragment) : (ConnectMwanMode?) -> Unit {
    override fun invoke(mode: ConnectMwanMode?) {
        if (mode != null) {
            fragment.roamingEnabled = mode != ConnectMwanMode.SINGLE
        }
    }
}
