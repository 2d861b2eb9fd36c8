/*
 * Fetches the enforcements for one geofence, narrowed by enforcementTypesFilter, and posts them to
 * searchResult. A loading resource is posted before the store call.
 */
package app.geofence.viewmodel

import app.mapper.*
import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel
import app.util2.Resource
import app.util2.mapNotNull

/**
 * Represents the action to refresh the list
 */
internal class RefreshGeofences(
    private val viewModel: SelectedGeofenceViewModel,
    private val geofenceId: String,
) {
    suspend operator fun invoke() {
        viewModel.searchResult.postValue(Resource.ResourceFactory.loading())

        val resource = viewModel.settingsStore.getEnforcements(
            geofenceId = geofenceId,
            search = viewModel.enforcementTypesFilter
        )
        viewModel.searchResult.postValue(resource.mapNotNull { it.toDomainDevice() })
    }

}
