/*
 * Checks a device's reported internet status and updates the fragment's view models to match.
 * run() reads the WFR status from the fragment's home view model and tests the indoor reading
 * before the outdoor one. If either says Connected, it marks the device connected and starts the
 * connection and the password lookup by wifiSsid; otherwise it sets the failure state.
 */
package app.tasks3

import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

class ActionRunnable : Runnable {
    // Selects which action run() performs on target
    val mode: Int
    val target: Any?

    constructor(target: Any?, mode: Int) {
        this.mode   = mode
        this.target = target
    }

    override fun run() {
        // The when has only an else branch, so every mode value runs this same check.
        when (mode) {
            else -> {
                val thiz = target as FindWiFiDeviceFragment
                val wfrStatus: WFRStatus? = thiz.wfrHomeViewModel.status
                // Matching ignores case, so "connected" also counts. A null status, a null indoor
                // part or reading, or any other text such as "Disconnected" falls through to the
                // outdoor check.
                if (wfrStatus?.status?.indoor?.internet_status != null &&
                    wfrStatus.status!!.indoor!!
                            .internet_status.equals("Connected", true)
                ) {
                    thiz.findWiFiDeviceViewModel.isConnected = true
                    thiz.wfrHomeViewModel.connectDevice(thiz.wifiSsid)
                    // The ranger's variant is looked up by its serial, as the ConnecT's is (WifiStatusLambda leads to Register).
                    thiz.deviceConnectAddViewModel.getPassword(thiz.wifiSsid)
                } else {
                    if (wfrStatus?.status?.outdoor?.internet_status != null &&
                        wfrStatus.status!!.outdoor!!
                                .internet_status.equals("Connected", true)
                    ) {
                        thiz.findWiFiDeviceViewModel.isConnected = true
                        thiz.wfrHomeViewModel.connectDevice(thiz.wifiSsid)
                        thiz.deviceConnectAddViewModel.getPassword(thiz.wifiSsid)
                    } else {
                        thiz.findWiFiDeviceViewModel.state       = 3
                        thiz.findWiFiDeviceViewModel.isConnected = false
                    }
                }
            }
        }
    }
}
