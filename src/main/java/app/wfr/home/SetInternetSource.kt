/*
 * Asks the unit to switch its internet source using the stored admin password; only a failure
 * changes state, setting wifiEnabled to true.
 */
package app.wfr.home

import com.pelrotix.WDAL.devices.wfr.enums.WFRInternetSource
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel

suspend fun WFRHomeViewModel.setInternetSource(source: WFRInternetSource) {
    val response = wfr?.setInternetSource(defaultPassword, source)
    when (response) {
        null -> {
        }

        is Result.Failure -> {
            wifiEnabled.value = true
        }

        is Result.Success -> {
        }

        else -> Unit
    }
}
