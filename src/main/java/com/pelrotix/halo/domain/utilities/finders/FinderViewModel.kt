package com.pelrotix.halo.domain.utilities.finders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth2.TokenStore
import app.dashboard.LocationLiveData
import app.di4.SettingsProvider
import app.remote.CachedDataRepository
import app.util2.PermissionChecker
import app.util2.PreferenceStore
import app.util2.Resource
import app.model.page.DataListWrapper
import app.property.PropertyWithGpsSource

class FinderViewModel(
    val repository: CachedDataRepository,
    val locationLiveData: LocationLiveData,
    val permissionRegistry: PermissionChecker,
    val authStorage: TokenStore,
    preferencesStorage: PreferenceStore,
    val dispatchers: SettingsProvider
) : ViewModel() {

    // Returned Search Data
    val finderResults = MutableLiveData<Resource<DataListWrapper<PropertyWithGpsSource>>>()

    // Search Inputs
    val propertyId: String? = preferencesStorage.getSelectedPropertyId()
    /**
     * A missing key gives an empty string rather than null.
     */
    val selectedPropertyName: String? = preferencesStorage.preferences.getString("SELECTED_PROPERTY_NAME", "")

    val dispatcherProvider get() = dispatchers

    /** Whether the finder may read the phone's location. */
    val permissions = Permissions()

    inner class Permissions {
        fun check(): Boolean = permissionRegistry.hasLocationPermission()
    }

    /** Asks the location source for a fresh fix before a search by the phone's place. */
    val location = Location()

    inner class Location {
        fun fetch() = locationLiveData.refreshUpdates()
    }
}
