package app.orderhistory

import app.mapping5.toViewWeatherReport
import com.pelrotix.halo.domain.settings.orderhistory.OrderHistoryViewModel
import app.util2.Resource
import app.util2.ResourceUtils

suspend fun loadOrderHistory(viewModel: OrderHistoryViewModel, orderId: String) {
    viewModel.orderState.value = Resource.loading()
    val response = viewModel.accountStorage.loadReceipts(orderId, viewModel.detailFields)
    // The response data may be null, so the mapping uses a safe call.
    viewModel.orderState.value = ResourceUtils.mapNullable(response) { it?.toViewWeatherReport() }
}
