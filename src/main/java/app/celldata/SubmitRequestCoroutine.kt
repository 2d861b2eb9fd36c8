package app.celldata

import app.billing.SyleNoOrderEntity
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import app.util2.LoadState
import app.util2.Resource

suspend fun SyleNoViewModel.submitRequest(request: SyleNoOrderEntity) {
    cellData.value = Resource.loading()
    val resource = authStorage.loadTaxes(request)
    val message = resource.message
    val code = resource.responseCode
    // Only SUCCESS keeps the data. Any other status becomes ERROR with null data, still carrying
    // the message and code.
    when (resource.status) {
        LoadState.SUCCESS -> cellData.value =
            Resource(LoadState.SUCCESS, resource.data, message, code)
        else -> cellData.value = Resource(LoadState.ERROR, null, message, code)
    }
}
