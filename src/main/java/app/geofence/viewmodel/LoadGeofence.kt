package app.geofence.viewmodel

import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel
import app.util2.Resource
import app.util2.map
import kotlinx.coroutines.CoroutineScope
import app.mapper.TripDtoMapper

/**
 * Represents the action to load the selected geofence
 */
internal class LoadGeofence(
    private val viewModel: SelectedGeofenceViewModel,
    private val geofenceId: String
) : suspend (CoroutineScope) -> Unit {
    /** The load as a block to launch; the third argument is unused. */
    constructor(viewModel: SelectedGeofenceViewModel, geofenceId: String, unused: Any?) : this(viewModel, geofenceId)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Signal that the geofence is being loaded
        viewModel.saveResult.value = Resource.ResourceFactory.loading()

        // The loading state stays in saveResult until execute returns; its result, success or
        // failure, then replaces it.
        val store = viewModel.settingsStore
        val resource = store.getGeofence(geofenceId, viewModel.attributesFilter).map { it?.let(TripDtoMapper::toDomainRoute) }

        viewModel.saveResult.value = resource
    }
}
