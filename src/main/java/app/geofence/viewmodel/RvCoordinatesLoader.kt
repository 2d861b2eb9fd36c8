/*
 * Loads the selected property's "gps_source" value into coordinatesResult and reports each failure
 * as an ERROR resource. load posts loading first. It then checks the network flag, the selected
 * property id and the fetched group in that order, stopping at the first that fails. Every update
 * goes through postValue.
 */
package app.geofence.viewmodel

import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel

class RvCoordinatesLoader(

    private val viewModel: RvCoordinatesViewModel

) {
    suspend fun load(){
        viewModel.coordinatesResult.postValue(Resource.loading())
        // The flag's current value is read once, and no later change is awaited.
        if(!viewModel.networkStatusListener.networkAvailableFlow.value){
            viewModel.coordinatesResult.postValue(Resource(LoadState.ERROR, null, "NO_INTERNET_MESSAGE", null))
        }else {
            val propertyId = viewModel.preferencesStorage.getSelectedPropertyId()
            if(propertyId == null){
                viewModel.coordinatesResult.postValue(Resource(LoadState.ERROR, null, "", null))
                return
            }
            // locationSource must be set before load runs, since `!!` throws when it is null.
            val resource = viewModel.locationSource!!.fetchGroup(propertyId,"gps_source")
            val message = resource.message
            val responseCode = resource.responseCode
            val gps_source = resource.data
            // A failed fetch passes its message and response code to coordinatesResult and also
            // marks pointResult EMPTY. Only this branch touches pointResult.
            if(
                resource.status != LoadState.SUCCESS ||
                gps_source == null
            ){
                viewModel.coordinatesResult.postValue(Resource(LoadState.ERROR, null, message, responseCode))
                viewModel.pointResult.postValue(Resource(LoadState.EMPTY, null, null, null))
                return;
            }
            // A non-empty value becomes SUCCESS data. An empty one gives ERROR, still with the
            // fetch's message and code.
            if(gps_source.value.isNotEmpty()){
                viewModel.coordinatesResult.postValue(Resource(LoadState.SUCCESS, gps_source.value, message, responseCode))
            }else{
                viewModel.coordinatesResult.postValue(Resource(LoadState.ERROR, "", message, responseCode))
            }
        }
    }

}
