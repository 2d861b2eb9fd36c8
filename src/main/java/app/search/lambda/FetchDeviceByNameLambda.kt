/*
 * Searches devices by the view model's modeQuery and publishes the results through
 * manufacturerState: first loading, then success or error.
 */
package app.search.lambda

import app.mapping2.toActivePlanModel
import app.mapping2.toPlanSummary
import com.pelrotix.halo.domain.searchfordevice.SearchForDeviceViewModel
import app.util2.LoadState
import app.util2.Resource
import device.fetchDeviceByName

suspend fun fetchDeviceByNameLambda(self: SearchForDeviceViewModel) {
    self.manufacturerState.postValue(Resource.loading())
    try {
        val repository = self.deviceRepository
        val call = repository.api.fetchDeviceByName(self.modeQuery.show())
        val response = repository.requestHandler.execute(call, true)
        // If the response or its data list is null, nothing more is posted and manufacturerState
        // stays at loading.
        response.data?.data?.map { it.toActivePlanModel().toPlanSummary() }?.also {
            self.manufacturerState.postValue(Resource(LoadState.SUCCESS, it, null, null))
        }
    } catch (e: Exception) {
        // Any exception posts an error carrying its localized message, or an empty string when
        // that is null.
        self.manufacturerState.postValue(Resource(LoadState.ERROR, null, e.localizedMessage.orEmpty(), null))
    }
}
