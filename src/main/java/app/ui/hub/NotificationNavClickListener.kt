/*
 * Selector 0 moves the hub Wi-Fi screen on to the enter-password step of network details; any
 * other value opens the notification graph from home. Host must match the selector's fragment type
 * or the cast throws.
 */
package app.ui.hub

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment
import com.pelrotix.halo.ui.home.HomeFragment

class NotificationNavClickListener(val host: Fragment, val selector: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (selector) {
            0 -> (host as HubDeviceWifiFragment).navigationController.navigate(
                R.id.action_ConnectWifiFragment_to_huNetworkDetailsEnterWifiPasswordFragment, null, null)
            else -> (host as HomeFragment).navController.navigate(R.id.action_homeFragment_to_notificationGraph, null, null)
        }

    }
}
