/*
 * Posts a loading state to towerList, checks location permission, waits briefly for a location
 * fix, then fetches towers by latitude and longitude and posts the mapped result; each failure
 * posts an ERROR resource to towerList and returns early.
 */
package app.valbeno

import app.mapping.*
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import kotlinx.coroutines.delay
import logging.Logger2
import app.util2.LoadState
import app.util2.Resource
import app.util2.map

internal suspend fun loadByCurrentLocation(viewModel: ChannelsViewModel, doShowLoading: Boolean) {
    viewModel.towerList.postValue(Resource.loading())
    if (!viewModel.permissionRegistry.hasLocationPermission()) {
        viewModel.towerList.postValue(Resource(LoadState.ERROR, null, "No Location Permission", null))
        Logger2.warn("Can't get Channels: No permission")
        return
    }
    viewModel.locationLiveData.refreshUpdates()
    var location = viewModel.locationLiveData.value
    var counter = 1
    // Counter runs 1 and 2, so after the first read there are at most two retries 100 ms apart:
    // three reads and about 200 ms of waiting in all.
    while (location == null && counter <= 2) {
        Logger2.debug("Retrying device location $counter")
        delay(100)
        location = viewModel.locationLiveData.value
        counter += 1
    }
    if (location == null) {
        Logger2.warn("Can't get Channels: Location is null")
        viewModel.towerList.postValue(
            Resource(LoadState.ERROR, null, "No Location", null))
        return
    }
    val longitude = location.longitude
    val latitude = location.latitude
    // Address fields stay null in byLocation mode; only the coordinates are sent.
    val resource = viewModel.source!!.fetchTowers("byLocation", null, null, null, null, null, latitude, longitude).map { entity ->
        entity?.let { it.toDomain() }
    }
    // When doShowLoading is true, towerList keeps its loading state and the result goes to
    // towerEvents.
    if (doShowLoading)
        viewModel.towerEvents.postValue(resource)
    else
        viewModel.towerList.postValue(resource)
}
