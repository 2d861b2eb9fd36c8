/*
 * Sends a new nickname for a sensor under the selected property and reports the result on the view
 * model's event channel. EditSensorNameJob wraps this as a suspend block that takes a scope, so a
 * launcher can run it directly.
 */
package com.pelrotix.halo.domain.temphumidity

import api.dto.PropertyPatchNicknameEntity
import app.util2.LoadState
import kotlinx.coroutines.CoroutineScope

suspend fun TempHumidityViewModel.editSensorName(deviceId: String, newName: String) {
    val accountId = preferencesStorage.getSelectedPropertyId()!!
    val result = repository.fetchProfile(accountId, deviceId, PropertyPatchNicknameEntity(newName))

    // Any status other than SUCCESS sends Dismiss rather than Acknowledge.
    if (result.status == LoadState.SUCCESS) {
        eventChannel.send(TempHumidityViewModel.Action.Acknowledge)
    } else {
        eventChannel.send(TempHumidityViewModel.Action.Dismiss)
    }
}

/** The rename as a coroutine block; the last argument is the callers' unused continuation slot. */
class EditSensorNameJob(
    private val viewModel: TempHumidityViewModel,
    private val registrationId: String,
    private val nickname: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.editSensorName(registrationId, nickname)
}
