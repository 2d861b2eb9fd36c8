package app.geofence.viewmodel

import app.home.GeofenceOptions
import app.geofence2.GeofenceDomain
import app.mapper.TripDtoMapper
import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel
import app.util2.Resource
import app.util2.map

/**
 * Represents the action to save the current Geofence
 */
internal class CreateGeofence(
    private val viewModel: SelectedGeofenceViewModel,
    private val options: GeofenceOptions?,
    private val key: String?,
    private val id: String?
) {
    private object GeofenceMapper :
        (GeofenceDomain?) -> app.geofence.Geofence? {
        override fun invoke(
            p1: GeofenceDomain?
        ): app.geofence.Geofence? = p1?.let { TripDtoMapper.toDomainRoute(it) }
    }

    /**
     * updateResult shows loading for the whole request; options, key and id may be null and are
     * passed on as they are.
     */
    suspend operator fun invoke() {
        // Signal that the geofence is being saved
        viewModel.updateResult.postValue(Resource.ResourceFactory.loading())

        // Convert to API object
        val request = TripDtoMapper.toRouteRequest(options!!, key!!)

        // Perform the request
        val resource = viewModel.settingsStore.updateGeofence(id!!, request)

        // API Object => Platform Common object
        viewModel.updateResult.postValue(resource.map(GeofenceMapper))
    }
}
