/*
 * Runs a Google sign-in in two steps: GoogleSignInHelper first produces a token from the given
 * one, then the auth repository signs in with that token. Results become ShowMessage or Dismiss
 * events, and the loading flag spans both steps.
 */
package com.pelrotix.halo.domain.auth

import com.google.firebase.crashlytics.FirebaseCrashlytics
import googlesignin.GoogleSignInHelper
import logging.Logger2
import app.auth2.AuthRepository

internal suspend fun SignInSignUpViewModel.googleSignInCoroutine(idToken: String) {
    loadingState.value = true
    val googleResultToken = runCatching { GoogleSignInHelper.requestIdToken(context, idToken) }
    googleResultToken.onFailure { error ->
        eventChannel.send(SignInSignUpViewModel.Event.ShowMessage(error.message ?: ""))
        loadingState.value = false
        FirebaseCrashlytics.getInstance().recordException(error)
        Logger2.logError(error)
        // This early return clears loading itself and reports the error to Crashlytics and the
        // logger, which the repository-failure path does not do.
        return
    }
    val result = authRepository.signInWithSocialProvider(
        provider = AuthRepository.SocialProvider.GOOGLE,
        token = googleResultToken.getOrThrow()
    )
    if (result.isSuccess) eventChannel.send(SignInSignUpViewModel.Event.Dismiss)
    else eventChannel.send(SignInSignUpViewModel.Event.ShowMessage(result.exceptionOrNull()?.message ?: ""))

    loadingState.value = false
}
