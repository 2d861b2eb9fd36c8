/*
 * Builds a createEnforcementType call from name, the view model's address and value, and runs it
 * through the store's callExecutor.
 */
package app.geofence.viewmodel

import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel

/**
 * Represents the action to rename the selected geofence
 */
internal class RenameGeofence(
    private val name: String,
    private val viewModel: SelectedGeofenceViewModel,
    private val value: Int
) {
    suspend operator fun invoke() {
        // An empty name ends the call with no request sent.
        if (name.length == 0) return
        val store = viewModel.settingsStore
        store.callExecutor.execute(
            store.api.createEnforcementType(name, viewModel.address, value),
            true
        )
    }
}
