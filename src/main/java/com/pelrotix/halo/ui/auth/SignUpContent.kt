package com.pelrotix.halo.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.auth.SignUpScreen

@Composable
internal fun SignUpContent(fragment: SignUpFragment) {
    SignUpScreen(
        navigateToWelcome = SignUpNavigateToWelcomeIfCurrent(fragment),
        navigateToSignUpWithEmail = SignUpNavigateToSignUpWithEmailIfCurrent(fragment),
        invalidateOptionsMenu = SignUpFragmentInvalidateAction(fragment),
        dismiss = SignUpDismissAction(fragment),
        navigateToAppleSignIn = NavigateToAppleSignIn(fragment),
        navigateToSignIn = NavigateToSignIn(fragment),
        isLoadingFlow = fragment.viewModel.isLoading.collectAsState().value,
        appleSignInErrorFlow = fragment.viewModel.appleSignInError.collectAsState().value
    )
}
