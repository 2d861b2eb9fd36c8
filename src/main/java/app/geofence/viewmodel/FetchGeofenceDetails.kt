/*
 * Loads one geofence by id from settingsStore, narrowed by the view model's attributesFilter, and
 * publishes the outcome on geofenceResult. A loading resource is set first, so observers see
 * progress until the store's resource arrives. That resource then replaces it once mapped through
 * GeofenceDetailsMapper.
 */
package app.geofence.viewmodel

import app.geofence2.GeofenceDomain
import app.mapper.TripDtoMapper
import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel
import app.util2.Resource
import app.util2.map

/**
 * Represents the action to load the current geofence's details
 */
internal class FetchGeofenceDetails(
    private val viewModel: SelectedGeofenceViewModel,
    private val geofenceId: String
) {
    private object GeofenceDetailsMapper :
        (GeofenceDomain?) -> app.geofence.Geofence? {
        override fun invoke(
            p1: GeofenceDomain?
        ): app.geofence.Geofence? = p1?.let { TripDtoMapper.toDomainRoute(it) }
    }

    suspend operator fun invoke() {
        viewModel.geofenceResult.value = Resource.ResourceFactory.loading()


        // Perform the request and get its results
        val resource = viewModel.settingsStore.getGeofence(
            geofenceId = geofenceId,
            search = viewModel.attributesFilter
        )

        viewModel.geofenceResult.value = resource.map(GeofenceDetailsMapper)
    }
}
