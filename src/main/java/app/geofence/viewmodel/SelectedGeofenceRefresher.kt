/*
 * Saves the edited geofence and publishes the saved result. refresh posts loading and builds the
 * request from the GeofenceOptions and geofence id. It sends the request through
 * settingsStore.createGeofence, starts the counter update, then posts the result with its data
 * mapped to Geofence.
 */
package app.geofence.viewmodel

import app.geofence.Geofence
import app.geofence2.GeofenceDomain
import app.home.GeofenceOptions
import app.mapper.TripDtoMapper
import app.util2.Resource
import app.util2.map
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel
import coroutines.CoroutineLauncher

class SelectedGeofenceRefresher(
    private val viewModel: SelectedGeofenceViewModel,
    private val request: GeofenceOptions,
    private val geofenceId:String,

) {

    object SelectedGeofenceRefresherMapper:(GeofenceDomain?) -> Geofence?{
        override fun invoke(dto: GeofenceDomain?): Geofence? {
            return if(dto == null)
                null
            else
                TripDtoMapper.toDomainRoute(dto)
        }
    }

    suspend fun refresh(){
        viewModel.geofenceResult.postValue(Resource.loading())
        val geofencePost = TripDtoMapper.toRouteRequest(request,geofenceId)
        // The counter update starts only after createGeofence returns, with no check of its
        // status.
        val result = viewModel.settingsStore.createGeofence(geofencePost)

        // The counter update is launched on viewModelScope and not awaited, so geofenceResult is set
        // without waiting for it.
        CoroutineLauncher.launch(
            viewModel.viewModelScope,
            viewModel.dispatchers.io(),
            IncrementGeofenceCounter(viewModel)
        )

        // geofenceResult moves from loading to this mapped result.
        viewModel.geofenceResult.postValue(result.map(SelectedGeofenceRefresherMapper))

        }

    }
