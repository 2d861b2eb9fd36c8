package app.search.lambda

import com.pelrotix.halo.domain.searchfordevice.SearchForDeviceViewModel
import app.util2.LoadState
import app.util2.Resource
import notifications.mapping.toDomain
import notifications.mapping.toViewModel

suspend fun fetchDevicesLambda(self: SearchForDeviceViewModel) {
    self.categoriesState.postValue(Resource.loading())
    try {
        val response = self.deviceRepository.fetchCategories(self.familyQuery)
        // A null body or data list leaves the loading state in place.
        response.data?.data?.map { it.toDomain().toViewModel() }?.also {
            self.categoriesState.postValue(Resource(LoadState.SUCCESS, it, null, null))
        }
    } catch (e: Exception) {
        self.categoriesState.postValue(Resource(LoadState.ERROR, null, e.localizedMessage.orEmpty(), null))
    }
}
