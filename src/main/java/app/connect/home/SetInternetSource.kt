package app.connect.home

import com.pelrotix.WDAL.devices.connect.enums.ConnectInternetSource
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

suspend fun setInternetSource(viewModel: ConnectHomeViewModel, source: ConnectInternetSource) {
    // The router's status is loaded again once it takes the change; failure and a missing connect do nothing further.
    when (val result = viewModel.connect?.setInternetSource(viewModel.username, source)) {
        is Result.Success -> viewModel.startStatusLoad(viewModel.username)
        is Result.Failure -> {}
        else -> {}
    }
}
