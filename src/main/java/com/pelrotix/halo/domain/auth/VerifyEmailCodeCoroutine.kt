/*
 * Submits the entered code and the email as credentials. On success the stored confirmation email
 * is cleared before Verified is sent; on failure ErrorShown carries the message. isSubmitting
 * stays true for the whole call.
 */
package com.pelrotix.halo.domain.auth

import kotlinx.coroutines.flow.update

internal suspend fun EmailVerificationViewModel.verifyEmailCodeCoroutine() {
    val code = uiState.value.code.value
    val email = uiState.value.email
    state.update { it.copy(isSubmitting = true) }
    val result = authRepository.signInWithCredentials(email, code)
    if (result.isSuccess) {
        // The address is verified: no later sign-in error leads back to its verification
        authStorage.setConfirmationEmail(null)
        eventChannel.send(EmailVerificationViewModel.Event.Verified)
    } else {
        eventChannel.send(EmailVerificationViewModel.Event.ErrorShown(result.exceptionOrNull()?.message ?: ""))
    }
    state.update { it.copy(isSubmitting = false) }
}
