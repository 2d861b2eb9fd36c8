package app.valbeno

import app.mapping.*
import com.mapbox.geojson.Point
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import app.util2.map

/**
 * No loading state is set first, and the result always lands in towerList.
 */
internal suspend fun loadByPoint(viewModel: ChannelsViewModel, point: Point) {
    val longitude = point.longitude()
    val latitude = point.latitude()
    // A Point returns longitude and latitude separately, and fetchTowers takes latitude first.
    viewModel.towerList.postValue(viewModel.source!!
        .fetchTowers("byLocation", null, null, null, null, null, latitude, longitude)
        .map {
            it?.let {
                it.toDomain()
            }
        })
}
