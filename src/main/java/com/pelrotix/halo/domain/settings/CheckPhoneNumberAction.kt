/*
 * Loads the signed-in user's cached profile into the phone confirmation view model. On success,
 * the profile's phone number seeds the phone input and the user becomes currentUser. On error, the
 * input and currentUser are cleared and any message is sent as a failure. verifyingState holds the
 * isLoading value while this runs and is set false at the end.
 */
package com.pelrotix.halo.domain.settings

import app.util2.LoadState

class CheckPhoneNumberAction(
    private val viewModel: ConfirmPhoneNumberViewModel,
    private val isLoading: Boolean,
) {
    suspend fun run() {

        viewModel.verifyingState.value = isLoading
        // A missing id becomes an empty string, and that empty string is still passed to the
        // fetch.
        val userId = viewModel.authStorage.getUserProfile().id ?: ""

        val response = viewModel.phoneRepository.fetchUserCached(userId)

        when (response.status) {
            LoadState.SUCCESS -> {
                val user = response.data
                if (user != null) {
                    // orEmpty passes an empty string to the input when the user has no phone
                    // number.
                    val phoneNum: String = user.phoneNumber.orEmpty()
                    viewModel.profileRepository.onPhoneInput(phoneNum)
                    viewModel.profileRepository.setTouched(true)
                    viewModel.currentUser = user
                }
            }

            LoadState.ERROR -> {
                val message = response.message
                if (message != null) {
                    viewModel.updateChannel.send(ConfirmPhoneNumberViewModel.UpdateResult.Failure(message))
                }
                // This reset runs even when the message is null, so every error clears the input
                // and currentUser.
                viewModel.profileRepository.onPhoneInput("")
                viewModel.profileRepository.setTouched(false)
                viewModel.currentUser = null
            }

            else -> {}
        }
        // States other than SUCCESS and ERROR change nothing above, but they still reach this
        // line.
        viewModel.verifyingState.value = false
    }
}
