/*
 * Builds the sign-up options screen for the fragment, binding each button to a callback object and
 * the loading flags to view model state.
 */
package com.pelrotix.halo.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.auth.SignUpContent as SignUpScreen

@Composable
internal fun SignUpContent(fragment: SignUpFragment) {
    // Both loading and googleLoading collect the same isLoading flow, so the two flags are always
    // equal.
    SignUpScreen(
        onBack = SignUpNavigateToWelcomeIfCurrent(fragment),
        onEmail = SignUpNavigateToSignUpWithEmailIfCurrent(fragment),
        onFacebook = SignUpFragmentInvalidateAction(fragment),
        onGoogle = SignUpDismissAction(fragment),
        onApple = NavigateToAppleSignIn(fragment),
        onSignIn = NavigateToSignIn(fragment),
        loading = fragment.viewModel.isLoading.collectAsState().value,
        googleLoading = fragment.viewModel.isLoading.collectAsState().value
    )
}
