package app.valbeno

import android.content.Context
import com.mapbox.geojson.Point
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import kotlinx.coroutines.CoroutineScope

/** [geocodeAddress] as the task the finder screen starts on its IO dispatcher. */
class AddressGeocodeTask(
    private val addressLine: String,
    private val postalCode: String,
    private val adminArea: String,
    private val countryCode: String,
    private val context: Context,
    private val viewModel: ChannelsViewModel
) {
    fun loadNewStations() = geocodeAddress(addressLine, postalCode, adminArea, countryCode, context, viewModel)
}

/** [loadByCurrentLocation] as the task the finder screen starts. */
class ByCurrentLocationChannelsLoader(private val viewModel: ChannelsViewModel, private val doShowLoading: Boolean) {
    suspend fun loadNewStations() = loadByCurrentLocation(viewModel, doShowLoading)
}

/** [loadByPoint] as the block a caller launches. */
class ByPointChannelsLoader(private val viewModel: ChannelsViewModel, private val point: Point) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadByPoint(viewModel, point)
}
