package app.connect.home

import com.pelrotix.WDAL.devices.connect.enums.ConnectInternetSource
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

suspend fun setInternetSource(viewModel: ConnectHomeViewModel, source: ConnectInternetSource) {
    // The outcome is ignored. Success, failure and a missing connect all do nothing further.
    when (val result = viewModel.connect?.setInternetSource(viewModel.username, source)) {
        is Result.Success -> {}
        is Result.Failure -> {}
        else -> {}
    }
}
