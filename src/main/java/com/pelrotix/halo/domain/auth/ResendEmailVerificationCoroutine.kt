/*
 * Asks the auth repository for a password reset for the email in uiState, sending ResendCode on
 * success or CodeEntered with the error message on failure, while isResending in state stays true
 * during the request.
 */
package com.pelrotix.halo.domain.auth

import kotlinx.coroutines.flow.update

internal suspend fun EmailVerificationViewModel.resendEmailVerificationCoroutine() {
    val email = uiState.value.email
    state.update {
        it.copy(
            isResending = true
        )
    }
    val result = authRepository.requestPasswordReset(email)
    if (result.isSuccess) {
        eventChannel.send(EmailVerificationViewModel.Event.ResendCode)
    }
    else {
        eventChannel.send(EmailVerificationViewModel.Event.CodeEntered(result.exceptionOrNull()?.message ?: ""))
    }
    state.update {
        it.copy(
            isResending = false
        )
    }
}
