/*
 * Gathers scan callback results into the view model's pendingDevices and publishes them when the
 * scan completes. It does so as a function of the callback's three parameters, so it can be passed
 * wherever such a callback is expected.
 */
package app.hub.home

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloHub.enums.ScanEventAction
import com.pelrotix.WDAL.devices.haloHub.models.HaloSymeZaResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import logging.Logger2

class ScanResultHandler(
    private val viewModel: HubHomeViewModel,
    private val deviceNameFilter: String
) : (PelrotixError?, ScanEventAction, HaloSymeZaResult?) -> Unit {

    override fun invoke(error: PelrotixError?, action: ScanEventAction, result: HaloSymeZaResult?) {
        // The error is only logged, and a completion event with a null result still publishes the
        // list.
        Logger2.log("Error: " + error + "\nAction: " + action + "\nResult: " + result)
        if (result != null) {
            try {
                // The match is case-sensitive, so the filter "HUB" skips "hub-01". The contains
                // check keeps each name once across repeated results.
                if (result.deviceName.contains(deviceNameFilter, false) &&
                    !viewModel.pendingDevices.contains(result.deviceName)
                ) {
                    viewModel.pendingDevices.add(result.deviceName)
                }
            } catch (e: Exception) {
                // a scan result that cannot be read is skipped
            }
        }
        if (action == ScanEventAction.SCAN_COMPLETED) {
            // Publishes a copy, so later additions to pendingDevices do not change it. The list is
            // not cleared here, so names carry over into later scans.
            viewModel.hubIdentifiers.value = OnceValue(viewModel.pendingDevices.toMutableList())
        }
    }
}
