package com.pelrotix.halo.domain.utilities.dormeBex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.satellite.finder.AddressSatelliteLoader
import app.satellite.finder.LocationSatelliteLoader
import kotlinx.coroutines.launch
import app.dashboard.LocationLiveData
import app.di4.SettingsProvider
import app.tower3.TowerRepository
import app.util2.LoadState
import app.util2.PermissionChecker
import app.util2.Resource
import providers.ProviderEntity
import providers.ProviderType

class SatelliteProviderViewModel(
    val satelliteSource: TowerRepository?,
    val locationLiveData: LocationLiveData,
    val permissionRegistry: PermissionChecker,
    val dispatchers: SettingsProvider
) : ViewModel() {

    val satelliteList = MutableLiveData<Resource<ProviderType?>>()
    val satelliteState = MutableLiveData<Resource<ProviderEntity?>>()
    /**
     * A plain field, not LiveData, so setting it notifies no observer.
     */
    var satellite: ProviderEntity? = null

    /**
     * Resets both streams to EMPTY with no data, but leaves the satellite field as it is.
     */
    /** Satellites for the address typed in; the result lands in [satelliteState]. */
    suspend fun saveAddress(street: String, city: String, state: String, postalCode: String) =
        AddressSatelliteLoader(this, street, city, state, postalCode).load()

    /** Satellites for the device's own location; the result lands in [satelliteState]. */
    fun loadLocationSatellites() {
        viewModelScope.launch { LocationSatelliteLoader(this@SatelliteProviderViewModel).load() }
    }

    /** Forgets the chosen provider, when the providers screen is left. */
    fun clearSelection() {
        satellite = null
    }

    fun clearResults() {
        satelliteList.value = Resource(LoadState.EMPTY, null, null, null)
        satelliteState.value = Resource(LoadState.EMPTY, null, null, null)
    }
}
