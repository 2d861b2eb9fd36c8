/*
 * Asks the device whether a software update is available and posts a pair to wifiAndAutoFlags. The
 * first value is the update answer, or false on failure. The second is whether the version in
 * versionText is at least 2.0, or false when that version cannot be parsed.
 */
package app.connect.home

import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import logging.Logger2 as Logger

class CheckSoftwareUpdate(private val viewModel: ConnectHomeViewModel, private val versionText: String) {
    suspend operator fun invoke() {
        try {
            // Takes the second space-separated token, so "X 1.5" gives 1.5, which is below 2.0.
            // Fewer than two tokens, or a non-numeric token, throws into the catch block.
            val version = versionText.split(" ")[1].toDouble()
            var result = viewModel.connect?.checkSoftwareUpdateAvailable(viewModel.username) ?: return
            if (result is Result.Failure) {
                Logger.log(result.error.toString())
                viewModel.wifiAndAutoFlags.postValue(Pair(false, version >= 2.0))
            } else if (result is Result.Success) {
                Logger.log("Success: data -> "+ result.data)
                viewModel.wifiAndAutoFlags.postValue(Pair(result.data, version >= 2.0))
            }

        } catch (e: Exception) {
            val result = viewModel.connect?.checkSoftwareUpdateAvailable(viewModel.username) ?: return
            if (result is Result.Failure) {
                Logger.log(result.error.toString())
                viewModel.wifiAndAutoFlags.postValue(Pair(false, false))
            } else if (result is Result.Success) {
                Logger.log("Success: data -> "+ result.data)
                viewModel.wifiAndAutoFlags.postValue(Pair(result.data, false))
            }
        }
    }
}
