package app.celldata

import app.mapping5.toViewHourlyGroup
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import app.util2.Resource
import app.util2.ResourceUtils

suspend fun SyleNoViewModel.activateDataPlan(start: String, end: String) {
    submitState.value = Resource.loading()
    val response = authStorage.loadDetails(start, end)
    // Only present data is mapped; a response without a plan type keeps none.
    submitState.value = ResourceUtils.mapPresent(response) { domain -> domain.toViewHourlyGroup() }
}
