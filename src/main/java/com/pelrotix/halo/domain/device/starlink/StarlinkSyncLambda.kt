/*
 * Saves the name held in deviceNameState for this device under the selected property, keeping the
 * name field disabled while the request runs. The outcome goes out once on the event channel: an
 * error with the response message, or a success event followed by storing the returned nickname as
 * deviceName.
 */
package com.pelrotix.halo.domain.device.starlink

import kotlinx.coroutines.flow.update
import app.util2.LoadState
import api.dto.PropertyPatchNicknameEntity

class StarlinkSyncLambda(private val viewModel: StarlinkViewModel, private val deviceId: String) {

    suspend fun sync() {

        viewModel.uiState.update { it.copy(deviceNameState = it.deviceNameState.copy(isEnabled = false)) }


        val res = viewModel.registrationRepository.fetchProfile(
            id = viewModel.preferences.getSelectedPropertyId()!!,
            status = deviceId,
            site = PropertyPatchNicknameEntity(nickname = viewModel.state.value.deviceNameState.value))
        val nickname = res.data?.nickname

        // A success status with no nickname counts as an error, and a missing message is sent as
        // an empty string.
        if (res.status != LoadState.SUCCESS || nickname == null) {
            val msg = res.message ?: ""
            viewModel.eventChannel.send(StarlinkViewModel.ErrorResult.DeviceNameError(msg))
        } else {
            viewModel.eventChannel.send(StarlinkViewModel.DeviceNameResult.DeviceNameChangeSuccess)
            viewModel.uiState.update { it.copy(deviceName = nickname) }
        }

        // Runs after either branch, so the field is re-enabled whether the save failed or
        // succeeded.
        viewModel.uiState.update { it.copy(deviceNameState = it.deviceNameState.copy(isEnabled = true)) }

    }
}
