package com.pelrotix.halo.domain.temphumidity

import kotlinx.coroutines.CoroutineScope

/**
 * Throws when no property is selected; any other code, such as 200, sends Retry.
 */
suspend fun TempHumidityViewModel.deleteSensorRegistration(regToken: String) {
    val uuid = preferencesStorage.getSelectedPropertyId()!!
    val result = repository.reportIssue(uuid, regToken)
    // Only 204 No Content counts as a successful delete
    if (result.responseCode == 204) {
        eventChannel.send(TempHumidityViewModel.Action.Retry)
    } else {
        eventChannel.send(TempHumidityViewModel.Action.Refresh)
    }
}

/** The removal as a coroutine block; the last argument is the callers' unused continuation slot. */
class DeleteSensorRegistrationJob(
    private val viewModel: TempHumidityViewModel,
    private val registrationId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.deleteSensorRegistration(registrationId)
}
