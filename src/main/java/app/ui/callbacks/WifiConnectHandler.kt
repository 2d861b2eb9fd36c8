/*
 * Stores the received Connect, which may be null, on the fragment's wifi view model. Only when it
 * is non-null does it copy its address to the fragment.
 */
package app.ui.callbacks

import com.pelrotix.WDAL.devices.connect.Connect
import com.pelrotix.halo.domain.connect.ConnectWifiViewModel
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

/**
 * (Object) -> Unit callback for wifi connection events in ConnectHomeFragment.
 */
class WifiConnectHandler(
    val fragment: ConnectHomeFragment,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        val connect = p0 as Connect?
        (fragment.wifiViewModel.value as ConnectWifiViewModel).connect = connect
        // A null Connect clears the view model's value but leaves deviceAddress unchanged.
        if (connect != null) {
            val address = connect.address
            fragment.deviceAddress = address
        }
    }
}
