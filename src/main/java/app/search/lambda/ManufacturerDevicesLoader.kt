/*
 * Loads the devices of one manufacturer into manufacturerDevicesState, first posting loading, then
 * a success or error Resource from a forced remote fetch.
 */
package app.search.lambda

import app.mapping2.toActivePlanModel
import app.mapping2.toPlanSummary
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.searchfordevice.ManufacturerDevicesViewModel
import device.manufacturerDevices

class ManufacturerDevicesLoader(
    private val viewModel: ManufacturerDevicesViewModel,
    private val manufacturerId: Int
) {
    suspend fun execute() {
        viewModel.manufacturerDevicesState.l(Resource.loading())
        try {
            // Building the request and fetching both sit inside the try, so a failure in either is
            // posted as ERROR instead of propagating.
            val resourceResult = viewModel.deviceRepository.deviceService.manufacturerDevices(
                manufacturerId, viewModel.manufacturerQuery.fields
            ).let {
                viewModel.deviceRepository.remoteDataSource.fetch(it, forceRequest = true)
            }

            when {
                // Data is mapped through toActivePlanModel and then toPlanSummary; because this
                // runs in the try, a mapping throw becomes an error state.
                resourceResult.data != null -> viewModel.manufacturerDevicesState.l(Resource(
                    LoadState.SUCCESS, resourceResult.data!!.toActivePlanModel().toPlanSummary(), null, null
                ))

                else -> viewModel.manufacturerDevicesState.l(
                    Resource(LoadState.ERROR, null, resourceResult.message.toString(), null))
            }
        } catch (exception: Exception) {
            // A null localizedMessage falls back to an empty string.
            viewModel.manufacturerDevicesState.l(
                Resource(LoadState.ERROR, null, exception.localizedMessage ?: "", null))
        }
    }
}
