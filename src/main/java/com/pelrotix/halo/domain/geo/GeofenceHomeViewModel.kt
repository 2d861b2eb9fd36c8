/*
 * Holds the state of the geofence home screen and fills it through GeofenceHomeLoader, which
 * receives this view model and so works with its repository, stores and LiveData. fields is built
 * by three setText calls, each passing the current text plus one more attribute name followed by a
 * comma.
 */
package com.pelrotix.halo.domain.geo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dashboard.LocationLiveData
import app.di4.SettingsProvider
import app.geofence.Geofence
import app.geofence.viewmodel.GeofenceHomeLoader
import app.geofence.viewmodel.PointFilter
import kotlinx.coroutines.coroutineScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.geofence3.ApiSearchTask
import app.geofence3.GeofenceRepository
import app.model.page.DataListWrapper
import app.remote.CachedDataRepository
import app.util2.PreferenceStore
import app.util2.Resource

class GeofenceHomeViewModel(
    geofenceRepository: GeofenceRepository,
    locationLiveData: LocationLiveData,
    geofenceStore: CachedDataRepository,
    preferencesStorage: PreferenceStore,
    dispatchers: SettingsProvider
) : ViewModel() {

    val geofenceStore = geofenceStore
    val preferencesStorage = preferencesStorage
    val dispatchers = dispatchers

    val geofenceRepository = geofenceRepository

    val fields = ApiSearchTask().apply {
        setText(
            this.text + "attributes,"
        )

        setText(
            this.text + "coordinates,"
        )

        setText(
            this.text + "type,"
        )
    }

    val geofenceResults = MutableLiveData<Resource<DataListWrapper<Geofence>>>()

    val geofences = MutableLiveData<List<Geofence>>()
    val nearbyGeofences = MutableLiveData<List<Geofence>>()

    val filter: MutableLiveData<String?> = MutableLiveData(null)

    var originType: PointFilter = PointFilter.USER_POINT

    /** Loads the geofences and splits them into the property's and the nearby ones. */
    suspend fun loadGeofences() = coroutineScope {
        // Inside coroutineScope, this returns only after load() and any coroutines started in that
        // scope have finished.
        with(GeofenceHomeLoader(this@GeofenceHomeViewModel)) { load() }
    }

    /** Loads the geofences again, as the screen does when it opens. */
    fun refresh() {
        // Runs on the dispatcher held in dispatchers.strings and, like all viewModelScope work, is
        // cancelled when the view model is cleared.
        viewModelScope.launch(dispatchers.strings) { loadGeofences() }
    }

}
