/*
 * Registers a new user from the sign-up form and reports the outcome as one event. It sets loading
 * and sends the form fields to the repository, adding a "+" in front of the phone number. On
 * success it navigates into the app; otherwise it sends an error. When the message says the email
 * already exists, it looks the user up and stores the email if that user is UNCONFIRMED.
 */
package com.pelrotix.halo.domain.auth

import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel.Event
import kotlinx.coroutines.flow.update
import logging.Logger2 as Logger
import app.util2.LoadState as ResourceStatus

class SignUpWithEmailFlow(private val viewModel: SignUpWithEmailViewModel) {

    suspend operator fun invoke() {
        // The form is read once here, so edits made while registration runs are not submitted.
        val formState = viewModel.state.value

        viewModel.uiState.update { it.copy(isLoading = true) }

        // The phone field is prefixed with "+", so "15551234567" is sent as "+15551234567".
        val result = viewModel.authRepository.registerUser(
            formState.email.value,
            formState.givenName.value,
            formState.familyName.value,
            "+${formState.phoneNumber.phoneNumber}",
            formState.password.value,
            formState.confirmPassword.value
        )

        // The elvis branch runs only when there is no exception, because the let block ends with
        // send, which returns Unit rather than null.
        result.exceptionOrNull()
            ?.let { exception ->
                exception.message?.let { message ->
                    if (message.contains("email already exists")) {
                        Logger.info("requesting confirmation status for user ${formState.email.value}")

                        val r = viewModel.phoneNumberRepository.fetchUser(formState.email.value)

                        // Any non-success lookup leaves the stored confirmation email unchanged;
                        // the error is still reported below.
                        if (r.status == ResourceStatus.SUCCESS) {
                            Logger.info("confirmation status for ${formState.email.value} received")

                            r.data?.let {
                                if (it.status == "UNCONFIRMED") {
                                    viewModel.authStorage.setConfirmationEmail(it.email)
                                }
                            }
                        }
                    }
                }

                // Sent for every failure, whether or not the confirmation lookup ran or succeeded.
                viewModel.eventChannel.send(
                    Event.ShowError(
                        exception.message ?: "",
                        viewModel.authStorage.preferences.getString("CONFIRMATION_EMAIL", null)
                    )
                )
            } ?: viewModel.eventChannel.send(Event.NavigateToApp)

        // Loading is cleared after either the error or the navigation event has been sent.
        viewModel.uiState.update { it.copy(isLoading = false) }
    }
}
