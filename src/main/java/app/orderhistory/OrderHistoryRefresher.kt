/*
 * Reloads order history from page 1, sorting by createdAt before mapping, records the server's
 * total page count in pageSize for the paging loader, and posts the result grouped by day.
 */
package app.orderhistory

import app.mapping5.toViewWeatherReport
import app.model.page.DataListWrapper
import com.pelrotix.halo.domain.settings.orderhistory.OrderHistoryViewModel
import app.util2.Resource
import app.util2.ResourceUtils

suspend fun refreshOrderHistory(viewModel: OrderHistoryViewModel) {
    viewModel.ordersState.postValue(Resource.loading())
    // Always page 1; pageNumber itself is not reset here.
    val response = viewModel.accountStorage.loadRecordPage(viewModel.basicFields, 1)
    val sorted = ResourceUtils.sortBy(response, true) { it.createdAt }
    val mapped = ResourceUtils.mapNotNull(sorted) { it.toViewWeatherReport() }

    // Remember how many pages the server reports for later paging
    val dataList = mapped.data as DataListWrapper<*>?
    dataList?.meta?.let { viewModel.pageSize = it.pagination.totalPages }

    viewModel.ordersState.postValue(ResourceUtils.groupByDay(mapped))
}
