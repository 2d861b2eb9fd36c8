package app.geofence.viewmodel

import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel
import app.util2.Resource

/**
 * Represents the action to load the selected geofence
 */
internal class LoadGeofence(
    private val viewModel: SelectedGeofenceViewModel,
    private val geofenceId: String
) {
    suspend operator fun invoke() {
        // Signal that the geofence is being loaded
        viewModel.saveResult.value = Resource.ResourceFactory.loading()

        // The loading state stays in saveResult until execute returns; its result, success or
        // failure, then replaces it.
        val store = viewModel.settingsStore
        val resource = store.callExecutor.execute(store.api.fetchGeofence(geofenceId), true)

        viewModel.saveResult.value = resource
    }
}
