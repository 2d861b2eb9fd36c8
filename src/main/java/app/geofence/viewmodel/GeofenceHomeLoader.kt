/*
 * Loads the home screen's geofences and splits them into those tied to the selected property's GPS
 * source and the nearby rest. load fetches with viewModel.fields and maps each item to Geofence.
 * Only a successful, non-empty list runs GpsGeofenceLoader on the io dispatcher, and the ids it
 * returns decide the split.
 */
package app.geofence.viewmodel

import app.geofence.Geofence
import app.geofence2.GeofenceDomain
import app.mapper.TripDtoMapper
import app.util2.LoadState
import app.util2.Resource
import app.util2.mapNotNull
import com.pelrotix.halo.domain.geo.GeofenceHomeViewModel
import coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope

class GeofenceHomeLoader(val viewModel : GeofenceHomeViewModel ) {

    object GeofenceHomeLoaderMapper: (GeofenceDomain) -> Geofence{
        override fun invoke(dto: GeofenceDomain): Geofence {
            return TripDtoMapper.toDomainRoute(dto)
        }
    }

    suspend fun CoroutineScope.load(){
        viewModel.geofenceResults.value = Resource.loading()
        val result = viewModel.geofenceRepository.getGeofences(viewModel.fields).mapNotNull(GeofenceHomeLoaderMapper)
        val geofenceList = result.data?.data
        if(
            result.status == LoadState.SUCCESS &&
                geofenceList != null &&
                geofenceList.isNotEmpty()
        ){
            // The GPS lookup is awaited before splitting. It returns an empty list on its own
            // failures, and in that case every geofence lands in nearby.
            val gpsDevices =  CoroutineLauncher.withContext(viewModel.dispatchers.io()) {
                GpsGeofenceLoader(viewModel).load()
            }

            val nearbyList = ArrayList<Geofence>()
            val gpsGeofences = ArrayList<Geofence>()

            // Example: GPS ids [a, b] and fetched [a, c] give geofences [a] and nearby [c].
            val gpsIds = ArrayList<String>()
            for(g in gpsDevices){
                gpsIds.add(g.geofenceId)
            }

            // Geofences that belong to the property's GPS device go to geofences, the rest count as nearby
            for(g in geofenceList){
                if(g.geofenceId in  gpsIds)
                    gpsGeofences.add(g)
                else{
                    nearbyList.add(g)
                }
            }

            viewModel.geofences.value = gpsGeofences
            viewModel.nearbyGeofences.value = nearbyList
            viewModel.geofenceResults.value = result

        }
        else{
            // Any failure or empty list clears both lists but still stores result, so observers
            // get its status. In both branches geofenceResults is written after the lists.
            viewModel.geofences.value = emptyList()
            viewModel.nearbyGeofences.value = emptyList()
            viewModel.geofenceResults.value = result
        }
    }

}
