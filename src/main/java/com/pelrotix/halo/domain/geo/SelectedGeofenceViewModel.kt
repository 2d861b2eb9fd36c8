/*
 * Backs a screen for one geofence and exposes each operation's outcome as a LiveData of Resource.
 * Loading is handed to RenameGeofence on an IO coroutine in viewModelScope. Reverse geocoding
 * sends a point to the search engine, and the results come back through the single
 * reverseGeocodeListener, which posts ERROR, EMPTY or SUCCESS to geocodeResult. Every geocode
 * request shares that listener, so overlapping requests post to the same LiveData and the last
 * value posted wins.
 */
package com.pelrotix.halo.domain.geo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.geofence.viewmodel.RenameGeofence
import app.geofence3.ApiSearchTask
import app.geofence3.GeofenceRepository
import app.attributes.AttributeRepository
import app.auth2.TokenStore
import com.mapbox.geojson.Point
import app.geofence.Geofence
import app.geofence.GeofenceEnforcement
import kotlinx.coroutines.launch
import logging.Logger2
import app.util2.LoadState
import app.util2.Resource
import app.util2.formatAddress as toDisplayString
import app.model.page.DataListWrapper
import app.di4.SettingsProvider
import search.engine.SearchTask as Request
import search.engine.PointWithRadius
import search.engine.Refreshable
import search.engine.SearchCallback
import search.engine.SearchTaskFactory

class SelectedGeofenceViewModel(
    val authStorage: TokenStore,
    val settingsStore: GeofenceRepository,
    val geocodeCache: AttributeRepository,
    val dispatchers: SettingsProvider,
    val searchEngine: SearchTaskFactory
) : ViewModel() {
    /**
     * These are public so code holding this view model can observe or post to them; in this class
     * only geocodeResult is written.
     */
    val geofenceResult = MutableLiveData<Resource<Geofence?>>()
    val geocodeResult = MutableLiveData<Resource<String>>()
    val searchResult = MutableLiveData<Resource<DataListWrapper<GeofenceEnforcement>>>()
    val saveResult = MutableLiveData<Resource<Geofence?>>()
    val deleteResult = MutableLiveData<Resource<Geofence?>>()
    val updateResult = MutableLiveData<Resource<Geofence?>>()

    var currentRequest: Request? = null

    val enforcementTypesFilter: ApiSearchTask =
        ApiSearchTask().apply { setText(text + "enforcementTypes") }

    /**
     * Each setText appends to the task's current text, so the three field names end up in this
     * order, each followed by a comma.
     */
    val attributesFilter: ApiSearchTask = ApiSearchTask().apply {
        setText(text + "attributes,")
        setText(text + "coordinates,")
        setText(text + "type,")
    }

    var address: String = "N/A"
    private val displayNameResult = MutableLiveData<Resource<String>>()

    /**
     * RenameGeofence receives geofenceId first and id last, and is invoked at once. Running in
     * viewModelScope cancels it when the view model is cleared.
     */
    fun loadGeofence(id: Int, geofenceId: String) {
        viewModelScope.launch(dispatchers.io()) { RenameGeofence(geofenceId, this@SelectedGeofenceViewModel, id)()
        }
    }

    /**
     * Starts reverse geocoding for the given point; the result is posted to [geocodeResult].
     *
     * @param point Geo-location to resolve into a user facing address.
     */
    fun reverseGeocode(point: Point) {
        // The task returned by createTask is dropped, so the outcome is seen only through
        // reverseGeocodeListener.
        val pointWithRadius = PointWithRadius(point, 1)

        // Start geo-coding task.
        searchEngine.createTask(pointWithRadius, reverseGeocodeListener)
    }

    /** Listens for search task results.  */
    val reverseGeocodeListener = object : SearchCallback {
        override fun onError(e: Exception) {
            Logger2.i("Reverse geocoding error: $e")

            // postValue can be called from any thread, unlike setValue. The error text goes in as
            // the message, with no data.
            geocodeResult.postValue(Resource(LoadState.ERROR, null, "Reverse geocoding error: $e", null))
        }

        override fun onResults(results: ArrayList<Any?>, queryText: Refreshable) {
            if (results.isEmpty()) {
                Logger2.i("No reverse geocoding results")

                // EMPTY with no data lets observers tell a point with no address apart from a
                // failed lookup.
                geocodeResult.postValue(Resource(LoadState.EMPTY, null, null, null))
            } else {
                Logger2.i("Reverse geocoding results: $results")

                // The whole result list is turned into one display string, not just its first
                // entry.
                val address = toDisplayString(results)
                geocodeResult.postValue(Resource(LoadState.SUCCESS, address, null, null))
            }

        }
    }

}
