package com.pelrotix.halo.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.auth.SignInOptionsScreen

class SignInScreenContent(
    private val fragment: SignInFragment,
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        // New action objects are built on each recomposition. The two flags are collected so the
        // screen recomposes when a sign-in starts or ends.
        SignInOptionsScreen(
            onBack = SignInToWelcomeAction(
                fragment
            ),
            onEmail = SignInToEmailSignInAction(
                fragment
            ),
            onFacebook = GoogleSignInAction(
                fragment
            ),
            onGoogle = GuestSignInAction(
                fragment
            ),
            onApple = SignInToAppleSignInAction(
                fragment
            ),
            onSignUp = SignInToSignUpAction(
                fragment
            ),
            loading = fragment.viewModel.isLoading.collectAsState().value,
            enabled = fragment.viewModel.isLoading.collectAsState().value
        )
    }
}
