/*
 * Signs in with email and password, sending NavigateToApp on success or ShowError with the error
 * message (or an empty string) on failure, then clears isLoading in uiState.
 */
package com.pelrotix.halo.domain.auth

import kotlinx.coroutines.flow.update

internal suspend fun SignInWithEmailViewModel.emailSignInCoroutine(email: String, password: String) {
    val result = authRepository.signInWithPassword(
        email = email,
        password = password
    )

    if (result.isSuccess) eventChannel.send(SignInWithEmailViewModel.Event.NavigateToApp)
    else eventChannel.send(SignInWithEmailViewModel.Event.ShowError(result.exceptionOrNull()?.message ?: "", null))

    uiState.update { it.copy(isLoading = false) }
}
