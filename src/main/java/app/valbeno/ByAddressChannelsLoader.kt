package app.valbeno

import app.mapping.*
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import app.util2.Resource
import app.util2.map

internal suspend fun loadByAddress(viewModel: ChannelsViewModel, addressLine: String, postalCode: String, adminArea: String, countryCode: String, doShowLoading: Boolean) {
    viewModel.towerList.value = Resource.loading()
    val resource = viewModel.source.fetchTowers2("byAddress", addressLine, postalCode, adminArea, "US", countryCode,null, null).map { entity ->
        entity?.let { it.toDomain() }
    }
    // When doShowLoading is true, the result goes to channelResult and towerList keeps the loading
    // state set above.
    if (doShowLoading)
        viewModel.channelResult.value = resource
    else
        viewModel.towerList.value = resource
}
