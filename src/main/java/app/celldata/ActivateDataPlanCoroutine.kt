package app.celldata

import app.mapping5.toViewHourlyGroup
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import app.util2.Resource
import app.util2.ResourceUtils

suspend fun SyleNoViewModel.activateDataPlan(start: String, end: String) {
    submitState.value = Resource.loading()
    val response = authStorage.loadDetails(start, end)
    // The mapping lambda accepts a null domain and yields null for it.
    submitState.value = ResourceUtils.mapNullable(response) { domain -> domain?.toViewHourlyGroup() }
}
