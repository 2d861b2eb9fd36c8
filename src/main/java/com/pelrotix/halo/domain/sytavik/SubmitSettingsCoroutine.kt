/*
 * Wraps the payload in a PropertyPatchNicknameEntity, sends it through fetchProfile for the
 * selected property and device, and maps the status to an event: ToggleSoundEvent on
 * LoadState.SUCCESS, ToggleLightEvent otherwise.
 */
package com.pelrotix.halo.domain.sytavik

import api.dto.PropertyPatchNicknameEntity
import app.util2.LoadState

class SubmitSettingsCoroutine(
    private val viewModel: SytaVikViewModel,
    private val deviceId: String,
    private val payload: String
) {
    suspend fun run() {
        // Holds the selected property id; the !! throws when none is selected.
        val authToken = viewModel.preferencesStorage.getSelectedPropertyId()!!

        val body = PropertyPatchNicknameEntity(payload)
        val result = viewModel.dataSource.fetchProfile(authToken, deviceId, body)

        if (result.status == LoadState.SUCCESS) {
            viewModel.eventChannel.send(SytaVikViewModel.WaterLeakEvent.ToggleSoundEvent)
        } else {
            viewModel.eventChannel.send(SytaVikViewModel.WaterLeakEvent.ToggleLightEvent)
        }
    }
}
