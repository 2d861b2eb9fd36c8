/*
 * Prepares the selected geofence screen. It loads the geofence's enforcements filtered by
 * enforcementTypesFilter, maps them to DeviceEnforcement and stores the first one's id in
 * viewModel.address. It then loads each id in geofenceIds for this geofence. A failed or data-less
 * result skips everything, leaving address and the geofences untouched.
 */
package app.geofence.viewmodel

import app.geofence.DeviceEnforcement
import app.geofence2.GeofenceEnforcementDomain
import app.mapper.*
import app.util2.LoadState
import app.util2.mapNotNull
import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel
import logging.Logger2

class SelectedGeofenceSetup(
    private val viewModel:SelectedGeofenceViewModel,
    private val geofenceId:String,
    private val geofenceIds: List<Int>
) {

    object SelectedGeofenceSetupMapper:(GeofenceEnforcementDomain) -> DeviceEnforcement{
        override fun invoke(dto: GeofenceEnforcementDomain): DeviceEnforcement {
            return dto.toDomainDevice()
        }
    }

    suspend fun setup(){
        val result = viewModel.settingsStore.getEnforcements(geofenceId,viewModel.enforcementTypesFilter).mapNotNull(SelectedGeofenceSetupMapper)
        if(
            result.status == LoadState.SUCCESS &&
            result.data != null
        ){
            val enforcements = result.data.data
            // Keeps the first enforcement's id, if any, as address; SelectedGeofenceUpdater later passes it
            // to deleteEnforcementType.
            enforcements.firstOrNull()?.let { viewModel.address = it.geofenceEnforcementId }
            // When the list is empty, address keeps its earlier value and that value is logged.
            Logger2.log(viewModel.address)
            // loadGeofence runs once per entry, in list order, each with the same geofenceId. An
            // empty list loads nothing.
            for(i in geofenceIds){
                viewModel.loadGeofence(i,geofenceId)
            }
        }
    }
}
