/*
 * Loads the summary list through authStorage into shippingAddresses, setting a loading state
 * before the call and the mapped view result once it returns.
 */
package app.celldata

import app.mapping5.toViewCurrentWeather
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import app.util2.Resource
import app.util2.ResourceUtils

suspend fun SyleNoViewModel.loadUsage() {
    shippingAddresses.value = Resource.loading()
    val response = authStorage.loadSummaryList()
    shippingAddresses.value = ResourceUtils.mapNotNull(response) { domain -> domain.toViewCurrentWeather(false) }
}
