/*
 * Requests a software update on the connected device and reports it through isSaving: true on
 * success, false on failure.
 */
package app.connect.home

import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import logging.Logger2

suspend fun startSoftwareUpdate(viewModel: ConnectHomeViewModel) {
    // With no connect nothing is logged or posted, so isSaving keeps its previous value.
    when (val result = viewModel.connect?.issueSoftwareUpdate(viewModel.username, "false")) {
        is Result.Failure -> {
            Logger2.instance.log(result.error.toString())
            viewModel.isSaving.postValue(false)
        }
        is Result.Success -> {
            result.data
            Logger2.instance.log("Success: data -> $Unit")
            viewModel.isSaving.postValue(true)
        }
        else -> {}
    }
}
