/*
 * Loads the devices of one category: it emits loading, forces a remote fetch, and turns the result
 * into a success or error Resource on categoriesState.
 */
package app.search.lambda

import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.searchfordevice.DeviceCategoriesViewModel
import device.categoryDevices
import notifications.mapping.toDomain
import notifications.mapping.toViewModel

class DeviceCategoriesLoader(private val viewModel: DeviceCategoriesViewModel, private val categoryId: Int) {
    suspend fun execute() {
        viewModel.categoriesState.l(Resource.loading())
        try {
            val resourceResult = viewModel.deviceRepository.deviceService.categoryDevices(categoryId, viewModel.categoryQuery.fields).let { viewModel.deviceRepository.remoteDataSource.fetch(it, forceRequest = true) }
            when {
                resourceResult.data != null -> viewModel.categoriesState.l(Resource(LoadState.SUCCESS, resourceResult.data!!.toDomain().toViewModel(), null, null))
                else -> viewModel.categoriesState.l(Resource(LoadState.ERROR, null, resourceResult.message.toString(), null))
            }
        } catch (exception: Exception) {
            // A null localizedMessage yields an empty error text.
            viewModel.categoriesState.l(Resource(LoadState.ERROR, null, exception.localizedMessage ?: "", null))
        }
    }
}
