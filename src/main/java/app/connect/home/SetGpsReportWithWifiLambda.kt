/*
 * Sends the GPS-report-with-Wi-Fi setting for the view model's username through its connect
 * object; when connect is null no request is made at all.
 */
package app.connect.home

import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

class SetGpsReportWithWifiLambda(
    private val model: ConnectHomeViewModel,
    private val reportWithWifi: Boolean
) {

    suspend operator fun invoke() {
        val response = model.connect?.setGpsReportWithWifi(model.username, reportWithWifi)
        // The outcome of the request is not acted upon.
        when (response) {
            is Result.Success -> {}

            is Result.Failure -> {}

            else -> {}
        }

    }
}
