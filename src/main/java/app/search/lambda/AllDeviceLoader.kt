/*
 * Loads every registrable device in one unpaginated fetch and mirrors the result's status into
 * devicesState.
 */
package app.search.lambda

import app.device3.toDomainDevice
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.searchfordevice.AllDeviceViewModel

class AllDeviceLoader(private val viewModel: AllDeviceViewModel) {
    suspend fun execute() {
        // Not paginated: the whole list of devices that can be registered.
        viewModel.deviceRepository.fetchDevices(viewModel.deviceQuery, paginated = false, registrable = true).run {
            // A status other than SUCCESS, ERROR or LOADING reaches the empty else branch and
            // leaves devicesState unchanged.
            when (status) {
                LoadState.SUCCESS -> {
                    // A success with no data posts an empty list, not null.
                    val devices =
                        data?.data?.map { it.toDomainDevice() } ?: listOf()
                    viewModel.devicesState.postValue(Resource(LoadState.SUCCESS, devices, null, null))
                }

                LoadState.ERROR -> {
                    // toString() gives the text "null" when message is null.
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
