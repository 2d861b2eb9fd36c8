/*
 * Finds the geofences linked to the selected property's GPS source, returning an empty list when a
 * step is missing or fails. load reads the selected property id and posts the stored property name
 * to filter. It then fetches the property's "gps_source" group from geofenceStore and asks
 * geofenceRepository for that group's geofences, mapped to Geofence.
 */
package app.geofence.viewmodel

import app.geofence.Geofence
import app.geofence2.GeofenceDomain
import app.mapper.TripDtoMapper
import app.util2.LoadState
import app.util2.mapNotNull
import com.pelrotix.halo.domain.geo.GeofenceHomeViewModel

class GpsGeofenceLoader(private val viewModel: GeofenceHomeViewModel) {

    object GpsGeofenceLoaderMapper:(GeofenceDomain) -> Geofence{
        override fun invoke(dto: GeofenceDomain): Geofence {
            return TripDtoMapper.toDomainRoute(dto)
        }
    }

    suspend fun load(): List<Geofence>{
        val propertyId = viewModel.preferencesStorage.getSelectedPropertyId()
        if(propertyId == null){
            return emptyList()
        }
        // This runs before any fetch, so filter is posted even when later steps fail. It gets an
        // empty string when no name is stored.
        viewModel.filter.postValue(viewModel.preferencesStorage.preferences.getString("SELECTED_PROPERTY_NAME",""))

        val gpsSource = viewModel.geofenceStore.fetchGroup(propertyId,"gps_source")

        if(
            gpsSource.status != LoadState.SUCCESS ||
            gpsSource.data == null
        ){
            return emptyList()
        }
        // The group's value is the argument for the device geofence fetch. A failed or null mapped
        // result falls through to the empty list.
        val devices = viewModel.geofenceRepository.getDeviceGeofences(gpsSource.data.value)
        val mapped = devices.mapNotNull(GpsGeofenceLoaderMapper)
        if(mapped.status == LoadState.SUCCESS){
            val geofenceList = mapped.data?.data
            if(geofenceList != null){
                return geofenceList
            }
        }

        return emptyList()
    }
}
