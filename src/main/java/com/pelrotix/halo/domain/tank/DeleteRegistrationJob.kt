package com.pelrotix.halo.domain.tank

import kotlinx.coroutines.CoroutineScope

/**
 * Throws when no property is selected; other success codes such as 200 still emit
 * DeleteRegistrationError.
 */
suspend fun TankViewModel.deleteRegistration(registrationId: String) {
    val id = preferencesStorage.getSelectedPropertyId()!!
    val result = registrationService.reportIssue(id, registrationId)
    // Only 204 No Content counts as a successful delete
    if (result.responseCode == 204) {
        events.send(TankViewModel.TankEvent.DeleteRegistrationSuccess)
    } else {
        events.send(TankViewModel.TankEvent.DeleteRegistrationError)
    }
}

/** The removal as a job for a coroutine launcher: deletes the tank's registration. */
class DeleteRegistrationJob(
    private val viewModel: TankViewModel,
    private val registrationId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.deleteRegistration(registrationId)
}
