/*
 * Signs in with a Facebook access token through the auth repository, with the loading flag raised
 * during the call, and sends Dismiss on success or ShowMessage with the error text on failure.
 */
package com.pelrotix.halo.domain.auth

import app.auth2.AuthRepository

internal suspend fun SignInSignUpViewModel.facebookSignInCoroutine(accessToken: String) {
    loadingState.value = true
    val result = authRepository.signInWithSocialProvider(
        provider = AuthRepository.SocialProvider.FACEBOOK,
        token = accessToken
    )

    if (result.isSuccess) eventChannel.send(SignInSignUpViewModel.Event.Dismiss)
    else eventChannel.send(SignInSignUpViewModel.Event.ShowMessage(result.exceptionOrNull()?.message ?: ""))

    loadingState.value = false
}
