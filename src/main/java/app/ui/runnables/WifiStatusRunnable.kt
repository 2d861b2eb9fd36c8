/*
 * Runs one of two merged callbacks, chosen by selector. When selector is 0, it tells a
 * Refreshable.ResultListener that the refresh finished. Otherwise, on FindWiFiDeviceFragment, a
 * connected internet status shows progress and fetches the password for wifiSsid. Any other status
 * resets time to 3 and hides progress.
 */
package app.ui.runnables

import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

class WifiStatusRunnable(private val target: Any, private val selector: Int) : Runnable {

    // selector picks which of the merged callbacks runs
    override fun run() {
        when (selector) {
            0 -> (target as Refreshable.ResultListener).onRefreshFinished()
            else -> (target as FindWiFiDeviceFragment).run {
                val status = connectViewModel.statusInfo
                // A null status or a null internet_status falls to the else branch, and the
                // case-sensitive contains needs "Connected" exactly.
                if (status != null && status.internet_status?.contains("Connected") == true) {
                    findWiFiDeviceViewModel.setShowProgress(true)
                    deviceConnectAddViewModel.getPassword(wifiSsid)
                } else {
                    findWiFiDeviceViewModel.time = 3
                    findWiFiDeviceViewModel.setShowProgress(false)
                }
            }
        }
    }
}
