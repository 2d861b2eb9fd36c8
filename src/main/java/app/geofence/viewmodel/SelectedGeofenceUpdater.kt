/*
 * Deletes an enforcement slot for a geofence, using the address SelectedGeofenceSetup stored. An
 * empty geofenceId skips the call.
 */
package app.geofence.viewmodel

import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel

class SelectedGeofenceUpdater (
    private val geofenceId: String,
    private val viewModel: SelectedGeofenceViewModel,
    private val slotIndex:Int
){
    suspend fun update(){
        if(geofenceId.isEmpty()) return
        viewModel.settingsStore.deleteEnforcementType(geofenceId,viewModel.address,slotIndex)
    }
}
