/*
 * Sends a new threshold and enabled flag for one device alert setting, then posts the resulting
 * alert list. On success only the matching item's enabled flag is replaced locally. Loading or
 * empty results post a loading state, and an error keeps the old items together with the message
 * and response code.
 */
package app.notifications

import app.model3.DeviceAlertSettings
import com.pelrotix.halo.domain.settings.DeviceAlertSettingsViewModel
import app.util2.LoadState
import app.util2.Resource
import api.dto.DeviceAlertSettingsPatchEntity

internal class UpdateDeviceAlertSettingsJob(private val viewModel: DeviceAlertSettingsViewModel, private val deviceId: String, private val settingKey: String, private val threshold: Float, private val enabled: Boolean) {
    suspend fun run() {
        // A null user id is sent as an empty string.
        val userId = viewModel.authStorage.getUserProfile().id
        val response = viewModel.settingsRepository.updateSettings(
            userId = userId.orEmpty(),
            propertyId = deviceId,
            id = settingKey,
            body = DeviceAlertSettingsPatchEntity(threshold, enabled)
        )

        // The current items are read before posting so that every outcome can build on them.
        val settings = viewModel.alertItemsState.value?.data

        viewModel.alertItemsState.postValue(when (response.status) {
            LoadState.SUCCESS -> {
                val currentItems = settings?.toMutableList() ?: mutableListOf()

                // Looks up the item whose id equals settingKey; if it is absent the list is kept as is.
                val itemIndex = currentItems.indexOfFirst { it.id == settingKey }
                // indexOfFirst returns -1 when no id matches and getOrNull(-1) is null, so nothing
                // is written in that case.
                val currentItem = currentItems.getOrNull(itemIndex)
                if (currentItem != null) currentItems[itemIndex] = DeviceAlertSettings(
                    currentItem.id,
                    currentItem.displayOrder,
                    enabled,
                    currentItem.deviceName,
                    currentItem.typeId
                )
                Resource(LoadState.SUCCESS, data = currentItems.toList())
            }
            LoadState.LOADING, LoadState.EMPTY -> Resource.loading()
            LoadState.ERROR -> Resource(LoadState.ERROR, data = settings, message = response.message.orEmpty(), responseCode = response.responseCode)
        })
    }
}
