/*
 * Posted 1000 ms later by WifiConnectivityCollector on one network state, this restarts the
 * fragment's connection attempt.
 */
package app.devicesearch

import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

class WifiDeviceRefreshRunnable(val fragment: FindWiFiDeviceFragment) : Runnable {
    override fun run() {
        fragment.startConnectionAttempt()
    }
}
