package com.pelrotix.halo.domain.geo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Point
import kotlinx.coroutines.launch
import app.mqtt2.MqttHelper
import app.util2.NetworkMonitor
import app.util2.PreferenceStore
import app.util2.Resource
import app.di4.SettingsProvider
import app.remote.CachedDataRepository
import shadow.GeoResponse

/**
 * ViewModel responsible for pulling coordinates from the connected RV.
 *
 */
class RvCoordinatesViewModel(
    val mqttHelper: MqttHelper,
    val preferencesStorage: PreferenceStore,
    val locationSource: CachedDataRepository?,
    val networkStatusListener: NetworkMonitor,
    private val dispatchers: SettingsProvider
) : ViewModel() {
    /**
     * Values are wrapped in Resource, so observers get the load state together with the data or
     * error.
     */
    val coordinatesResult = MutableLiveData<Resource<String>>()
    val pointResult = MutableLiveData<Resource<Point>>()

    // mutable live data
    var mutableCoordinates: MutableLiveData<GeoResponse>? = null
    var mutableLocation: MutableLiveData<GeoResponse>? = null

    /** [refreshCoordinates], under the name the dashboard's and Find My RV's helpers call. */
    fun refresh() = refreshCoordinates()

    /**
     * Request coordinates.
     */
    fun refreshCoordinates() {
        // Runs on SettingsProvider's io() dispatcher inside viewModelScope, so it is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch(dispatchers.io()) {
            app.geofence.viewmodel.RvCoordinatesLoader(this@RvCoordinatesViewModel).load()
        }
    }

}
