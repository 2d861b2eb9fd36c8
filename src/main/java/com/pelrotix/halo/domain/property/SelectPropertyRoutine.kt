/*
 * Creates a property through settingsRepository.uploadFile with type id 1, the given option name,
 * the property name and any selected local avatar file. On success it saves the returned id and
 * nickname as the selected property in preferencesStorage. The result, preceded by loading, goes
 * to masterHubSettingResult.
 */
package com.pelrotix.halo.domain.property

import app.util2.LoadState
import app.property.tasks.*
import app.util2.Resource

class SelectPropertyRoutine(private val viewModel: PropertyViewModel,
                            private val smartWifiSettingOptionIds: String,
                            private val propertyName: String?) {
    suspend fun run() {
        viewModel.masterHubSettingResult.value = Resource.loading()
        val avatarState = viewModel.avatarStateFlow.value
        val avatarSource = avatarState.selectedIndex?.let { avatarState.avatars.getOrNull(it) }
        // as? yields null for remote or not-set avatars and for no selection, so no file is sent.
        val localAvatar = (avatarSource as? AvatarSource.LocalAvatarSource)
        val result = viewModel.settingsRepository.uploadFile(propertyTypeId = 1,
                                                             optionName = smartWifiSettingOptionIds,
                                                             optionValue = propertyName,
                                                             file = localAvatar?.file)
        if (result.status == LoadState.SUCCESS) {
            // SUCCESS with null data stores nothing, but the result is still published below.
            result.data?.let { profile ->
                with(profile) {
                    viewModel.preferencesStorage
                            .setSelectedPropertyId(propertyId = id)
                    viewModel.preferencesStorage
                            .setSelectedPropertyName(propertyName = nickname)
                }
            }
        }

        viewModel.masterHubSettingResult.value = result
    }
}
