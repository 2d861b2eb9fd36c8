/*
 * Submits an order through authStorage.loadTaxes and posts the result to cellData. It posts
 * loading first, then either the returned data or an error with null data, each with the response
 * message and code. SubmitRequestCoroutine wraps this call as a suspend block.
 */
package app.celldata

import app.billing.SyleNoOrderEntity
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import app.util2.LoadState
import app.util2.Resource
import kotlinx.coroutines.CoroutineScope

suspend fun SyleNoViewModel.submitRequest(request: SyleNoOrderEntity) {
    cellData.postValue(Resource.loading())
    val resource = authStorage.loadTaxes(request)
    val message = resource.message
    val code = resource.responseCode
    when (resource.status) {
        LoadState.SUCCESS -> cellData.postValue(
            Resource(LoadState.SUCCESS, resource.data, message, code))
        else -> cellData.postValue(Resource(LoadState.ERROR, null, message, code))
    }
}

/** The order submission as a coroutine block; the last argument is the unused continuation slot of the callers' job form. */
class SubmitRequestCoroutine(
    private val viewModel: SyleNoViewModel,
    private val request: SyleNoOrderEntity,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, so the call runs in whichever coroutine invokes the block.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.submitRequest(request)
}
