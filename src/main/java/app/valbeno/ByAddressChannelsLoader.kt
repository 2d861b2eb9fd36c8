package app.valbeno

import app.mapping.*
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import app.util2.Resource
import app.util2.map

internal suspend fun loadByAddress(viewModel: ChannelsViewModel, addressLine: String, city: String, state: String, postalCode: String, doShowLoading: Boolean) {
    viewModel.towerList.value = Resource.loading()
    val resource = viewModel.source!!.fetchTowers("byAddress", addressLine, city, state, "US", postalCode, null, null).map { entity ->
        entity?.let { it.toDomain() }
    }
    // When doShowLoading is true, the result goes to towerEvents and towerList keeps the loading
    // state set above.
    if (doShowLoading)
        viewModel.towerEvents.value = resource
    else
        viewModel.towerList.value = resource
}
