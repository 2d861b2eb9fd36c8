package app.search.lambda

import app.mapper.toDomainDevice
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.searchfordevice.AllDeviceViewModel

class AllDeviceLoader(private val viewModel: AllDeviceViewModel) {
    suspend fun execute() {
        // forceRequest is false here, unlike the category and manufacturer loaders.
        viewModel.deviceRepository.fetchDevices(viewModel.deviceQuery, forceRequest = false, saveToCache = true).run {
            when (status) {
                LoadState.SUCCESS -> {
                    val devices =
                        data?.data?.map { it.toDomainDevice() } ?: listOf()
                    viewModel.devicesState.postValue(Resource(LoadState.SUCCESS, devices, null, null))
                }

                LoadState.ERROR -> {
                    viewModel.devicesState.postValue(Resource(LoadState.ERROR, null, message.toString(), null))
                }

                LoadState.LOADING -> {
                    viewModel.devicesState.postValue(Resource.loading())
                }

                else -> {}
            }
        }
    }
}
