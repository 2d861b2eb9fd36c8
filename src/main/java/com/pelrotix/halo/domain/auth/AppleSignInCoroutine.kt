/*
 * Finishes an Apple sign-in from its redirect URI: the id_token is read out of the URI and passed
 * to the auth repository, the outcome is sent as a view model event, and the loading flag is set
 * around all of it.
 */
package com.pelrotix.halo.domain.auth

import android.net.Uri
import app.auth2.AuthRepository

internal suspend fun SignInWithAppleViewModel.appleSignInCoroutine(redirectUri: Uri) {
    isLoadingState.value = true
    // Convert the fragment part into a query so the token can be read as a query parameter
    val original = redirectUri.toString()
    val converted = original.let { str ->
        val hashIndex = str.indexOf('#')
        // Only the first '#' is swapped, so cb#id_token=abc&x=1 becomes cb?id_token=abc&x=1.
        if (hashIndex >= 0) str.replaceRange(hashIndex, hashIndex + 1, "?") else str
    }
    val p_tokenResult = runCatching { Uri.parse(converted).getQueryParameter("id_token") }
    val token = p_tokenResult.getOrNull()

    if (token != null) {
        val result = authRepository.signInWithSocialProvider(
            provider = AuthRepository.SocialProvider.APPLE,
            token = token
        )

        if (result.isSuccess)
            eventChannel.send(SignInWithAppleViewModel.Event.Dismiss)
        else
            eventChannel.send(SignInWithAppleViewModel.Event.ShowMessage(result.exceptionOrNull()?.message ?: ""))
    } else {
        // A missing token with no parse error sends an empty message.
        eventChannel.send(SignInWithAppleViewModel.Event.ShowMessage(p_tokenResult.exceptionOrNull()?.message ?: ""))
    }

    isLoadingState.value = false
}
