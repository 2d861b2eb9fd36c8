/*
 * Signs in with the email and password currently in the form and, on success, decides whether to
 * offer biometric sign-in. It sets loading and calls the repository. Then it sends a single event
 * on the view model's channel: a biometric confirmation dialog, navigation into the app, or an
 * error. An error carries any stored confirmation email.
 */
package com.pelrotix.halo.domain.auth

import androidx.biometric.BiometricManager
import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel.Event
import kotlinx.coroutines.flow.update
import logging.Logger2 as Logger

class CheckBiometricAvailability(private val viewModel: SignInWithEmailViewModel) {

    suspend operator fun invoke() {
        val email = viewModel.uiState.value.email.value
        val password = viewModel.uiState.value.password.value

        viewModel.uiState.update { it.copy(isLoading = true) }

        val result = viewModel.authRepository.signInWithPassword(
            email,
            password
        )

        // Biometric availability is checked only after the password sign-in succeeds.
        if (result.isSuccess) {
            val biometricManager = BiometricManager.from(viewModel.context)

            val canAuthenticate = biometricManager.canAuthenticate()

            Logger.tag("biometric")
            Logger.debug("canAuthenticate $canAuthenticate")

            // Biometrics are offered when available or merely not enrolled yet
            val canUseBiometrics =
                canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS ||
                    canAuthenticate == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED

            if (canUseBiometrics) {
                viewModel.eventChannel.send(Event.ShowConfirmBiometricDialog)
            } else {
                viewModel.eventChannel.send(Event.NavigateToApp)
            }
        } else {
            // A failed result without an exception sends no event, and only the loading flag is
            // reset.
            result.exceptionOrNull()?.let {

                // Storing the email here lets the error event below read it back as the
                // confirmation email.
                if (it.message?.contains("User is not confirmed") == true) {
                    viewModel.authStorage.setConfirmationEmail(email)
                }

                // The preference is read on every failure, not only after the unconfirmed-user
                // branch stores it, and it is null when nothing is stored.
                viewModel.eventChannel.send(
                    Event.ShowError(
                        it.message ?: "",
                        viewModel.authStorage.preferences.getString("CONFIRMATION_EMAIL", null)
                    )
                )
            }
        }

        // This runs once the result has been handled on either branch.
        viewModel.uiState.update { it.copy(isLoading = false) }
    }
}
