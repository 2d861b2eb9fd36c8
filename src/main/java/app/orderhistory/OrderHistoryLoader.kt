package app.orderhistory

import app.mapping5.toViewWeatherReport
import com.pelrotix.halo.domain.settings.orderhistory.OrderHistoryViewModel
import app.util2.Resource
import app.util2.ResourceUtils
import kotlinx.coroutines.CoroutineScope

suspend fun loadOrderHistory(viewModel: OrderHistoryViewModel, orderId: String) {
    viewModel.orderState.postValue(Resource.loading())
    val response = viewModel.accountStorage.loadReceipts(orderId, viewModel.detailFields)
    // The response data may be null; only present data is mapped.
    viewModel.orderState.postValue(ResourceUtils.mapPresent(response) { it.toViewWeatherReport() })
}

/** The order load as a coroutine block; the last argument is the unused continuation slot of the callers' job form. */
class OrderHistoryLoader(
    private val viewModel: OrderHistoryViewModel,
    private val orderId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadOrderHistory(viewModel, orderId)
}
