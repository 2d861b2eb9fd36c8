/*
 * Observes the device (ICCID) list for the connect home screen. It shows the SIM selector and
 * stores the list when there are devices, hides the selector when the list is empty, and in both
 * of those cases clears the loading placeholders.
 */
package app.ui.callbacks

import android.view.View
import app.billing3.ICCID
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

internal class ConnectHomeDevicesHandler(private val fragment: ConnectHomeFragment) : (List<ICCID>?) -> Unit {
    override fun invoke(devices: List<ICCID>?) {
        // A null list changes nothing. The selector keeps its visibility and the loading
        // placeholders stay on screen.
        if (devices != null) {
            if (devices.isNotEmpty()) {
                fragment.binding.simSelector.visibility = View.VISIBLE
                val first = devices[0]
                fragment.deviceList = devices
                val iccId = first.iccid
            } else {
                fragment.binding.simSelector.visibility = View.GONE
            }
            fragment.hideLoadingPlaceholders()
        }
    }
}
