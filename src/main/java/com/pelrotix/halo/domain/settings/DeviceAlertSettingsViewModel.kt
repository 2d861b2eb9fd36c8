/*
 * Loads a user's device alert settings for a chosen property. The property invitations load first
 * into alertsState and the selection into selectedDeviceState. loadDeviceAlerts then reads that
 * selection, fetches the alerts, sorts them by displayOrder and maps them into DeviceAlertSettings
 * rows. If it runs before any selection is made, it queries with an empty property id.
 */
package com.pelrotix.halo.domain.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.CachedDataRepository
import app.auth2.TokenStore
import app.ui.model.DeviceAlertRepository
import app.ui.model.TextNodeModel
import app.di4.SettingsProvider
import kotlinx.coroutines.launch
import app.model3.DeviceAlertSettings
import app.model3.UserInvitation
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.ResourceUtils
import app.notifications.DeviceAlertsLoadJob

class DeviceAlertSettingsViewModel(
    val alertRepository: CachedDataRepository,
    val settingsRepository: DeviceAlertRepository,
    val authStorage: TokenStore,
    val preferencesStorage: PreferenceStore,
    val dispatchers: SettingsProvider,
) : ViewModel() {
    val alertsState = MutableLiveData<Resource<List<UserInvitation>>>()
    val alertItemsState = MutableLiveData<Resource<List<DeviceAlertSettings>>>()
    val selectedDeviceState = MutableLiveData<UserInvitation>()

    /**
     * Loads the user's RVs (their property invitations) into alertsState and selects the one saved
     * as the current property, or the first.
     */
    suspend fun fetchDeviceAlerts() = DeviceAlertsLoadJob.run(this)

    fun loadDeviceAlerts() {
        // Set with value rather than postValue, so this must be called on the main thread. The
        // result is posted later from the background dispatcher.
        alertItemsState.value = Resource.loading()
        viewModelScope.launch(dispatchers.getAssets()) {
            // A missing user id becomes an empty string instead of stopping the load.
            val userId = authStorage.getUserProfile().id ?: ""
            // The selection is read when the coroutine runs, not when the load was requested.
            val propertyId = selectedDeviceState.value?.propertyId ?: ""
            val queryBuilder = TextNodeModel()
            val nodeBuilder = queryBuilder.Node()
            // The text matches the nested path that the mapping below reads for typeId.
            queryBuilder.setText("registration.variant.device.type")
            val result = settingsRepository.fetchSettings(userId, propertyId, nodeBuilder)
            // Sorting keeps the result wrapper, so a loading or error state passes through to the
            // mapping.
            val sorted = ResourceUtils.sortBy(result, false) { it.displayOrder }
            // Null data gives an empty list. A missing registration, variant or device leaves
            // deviceName and typeId null rather than dropping the row.
            alertItemsState.postValue(ResourceUtils.map(sorted) { alerts ->
                alerts?.data?.map { alert ->
                    DeviceAlertSettings(
                        id = alert.id,
                        displayOrder = alert.displayOrder,
                        alerted = alert.alerted,
                        deviceName = alert.registration?.variant?.device?.name,
                        typeId = alert.registration?.variant?.device?.type?.id
                    )
                } ?: emptyList()
            })
        }
    }
}
