/*
 * Loads the next page of orders, merges it with the loaded list, re-sorts by createdAt and
 * regroups by day; pageNumber is advanced first and rolled back on failure, so a retry requests
 * the same page.
 */
package app.orderhistory

import app.mapping5.toViewWeatherReport
import com.pelrotix.halo.domain.settings.orderhistory.OrderHistoryViewModel
import app.util2.LoadState
import app.util2.Resource
import app.util2.ResourceUtils

suspend fun loadNextOrderHistoryPage(viewModel: OrderHistoryViewModel) {
    // pageSize stores the total page count, so on the last page nothing is fetched.
    if (viewModel.pageNumber >= viewModel.pageSize) return

    viewModel.pageNumber++
    viewModel.cancelState.value = Resource.loading()

    val response = viewModel.accountStorage.loadRecordPage(viewModel.basicFields, viewModel.pageNumber)
    val mapped = ResourceUtils.mapNotNull(response) { it.toViewWeatherReport() }
    val previous = viewModel.ordersState.value
    // With no list loaded yet, merged is null and the error branch runs.
    val merged = previous?.let { ResourceUtils.merge(it, mapped) }
    val sorted = merged?.let { ResourceUtils.sortBy(it, true) { it.createdAt } }

    if (sorted != null && sorted.status != LoadState.ERROR) {
        viewModel.ordersState.value = ResourceUtils.groupByDay(sorted)
        viewModel.cancelState.value = Resource(LoadState.SUCCESS, Unit)
    } else {
        viewModel.pageNumber--
        viewModel.ordersState.value = Resource(LoadState.ERROR, message = "Error combining data")
    }
}
