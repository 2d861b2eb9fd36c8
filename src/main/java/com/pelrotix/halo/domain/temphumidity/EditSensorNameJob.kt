package com.pelrotix.halo.domain.temphumidity

import api.dto.PropertyPatchNicknameEntity
import app.util2.LoadState

/**
 * Throws when no property is selected; every non-SUCCESS status, not only errors, sends Dismiss.
 */
suspend fun TempHumidityViewModel.editSensorName(deviceId: String, newName: String) {
    val accountId = preferencesStorage.getSelectedPropertyId()!!
    val result = repository.fetchProfile(accountId, deviceId, PropertyPatchNicknameEntity(newName))

    if (result.status == LoadState.SUCCESS) {
        eventChannel.send(TempHumidityViewModel.Action.Acknowledge)
    } else {
        eventChannel.send(TempHumidityViewModel.Action.Dismiss)
    }
}
