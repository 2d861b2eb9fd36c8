package com.pelrotix.halo.domain.temphumidity

/**
 * Throws when no property is selected; any other code, such as 200, sends Retry.
 */
suspend fun TempHumidityViewModel.deleteSensorRegistration(regToken: String) {
    val uuid = preferencesStorage.getSelectedPropertyId()!!
    val result = repository.reportIssue(uuid, regToken)
    // Only 204 No Content counts as a successful delete
    if (result.responseCode == 204) {
        eventChannel.send(TempHumidityViewModel.Action.Refresh)
    } else {
        eventChannel.send(TempHumidityViewModel.Action.Retry)
    }
}
