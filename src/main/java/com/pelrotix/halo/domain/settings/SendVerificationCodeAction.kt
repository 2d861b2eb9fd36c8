/*
 * Saves the phone number typed into the view model onto the current user's profile. After that
 * save succeeds, it creates an sms notification preference and sends UpdateSuccess through
 * updateChannel. Without a currentUser (as set by CheckPhoneNumberAction) it does nothing, and one
 * fixed number is refused before any request. Touched is cleared while the update runs and set
 * again whether the update fails or succeeds.
 */
package com.pelrotix.halo.domain.settings

import com.pelrotix.halo.R
import app.util2.LoadState

class SendVerificationCodeAction(
    private val viewModel: ConfirmPhoneNumberViewModel)
{
    suspend fun run() {
        val user = viewModel.currentUser ?: return
        // The stored number has no plus sign, so one is prefixed here; for example, 15551234567
        // becomes "+15551234567".
        val phoneNum = "+${viewModel.phoneNumberFlow.value.phoneNumber}"

        // This exact number is refused with the default_number_error message, and no request is
        // made.
        if (phoneNum == "+18005550100") {
            val errorMessage = viewModel.context.getString(R.string.default_number_error)
            viewModel.updateChannel.send(ConfirmPhoneNumberViewModel.UpdateResult.Failure(errorMessage))
            return
        }

        viewModel.verifyingState.value = true
        viewModel.profileRepository.setTouched(false)
        val userId = viewModel.authStorage.getUserProfile().id ?: ""
        // Null profile fields are replaced with empty strings, so updateUser always receives
        // non-null values.
        val name = user.userName ?: ""
        val email = user.email ?: ""
        val firstName = user.firstName ?: ""
        val lastName = user.lastName ?: ""

        val response = viewModel.phoneRepository.updateUser(
            userId,
            name,
            email,
            firstName,
            lastName,
            phoneNum
        )

        // When the failure carries a null message, no failure event is sent, but the busy state
        // still ends and touched is restored.
        if (response.status != LoadState.SUCCESS) {
            val error = response.message
            if (error != null) {
                viewModel.updateChannel.send(ConfirmPhoneNumberViewModel.UpdateResult.Failure(error))
            }
            viewModel.verifyingState.value = false
            viewModel.profileRepository.setTouched(true)
            return
        }

        viewModel.verifyingState.value = true
        // The sms preference is requested only after a successful profile update, and its result
        // is not checked before success is reported.
        val request = viewModel.analytics.service.createNotificationPreference("sms")
        viewModel.analytics.requestExecutor.execute(request, true)

        viewModel.verifyingState.value = false
        viewModel.updateChannel.send(ConfirmPhoneNumberViewModel.UpdateResult.UpdateSuccess)
        viewModel.verifyingState.value = false
        viewModel.profileRepository.setTouched(true)
    }
}
