/*
 * Logs each BLE connection report it receives and hands it to the view model by wrapping it in
 * OnceValue and storing it in connectionReport.
 */
package app.hub.home

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingBLEResult
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import logging.Logger2

/**
 * Implementing the function type lets an instance be passed wherever a result callback is
 * expected.
 */
class ConnectionResultHandler(private val viewModel: HubHomeViewModel) : (ConnectionReportingBLEResult) -> Unit {
    override fun invoke(result: ConnectionReportingBLEResult) {
        Logger2.log("Result: $result")
        viewModel.connectionReport.value = OnceValue(result)
    }
}
