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
        // screen recomposes when Google or Apple availability changes.
        SignInOptionsScreen(
            onBackClick = SignInToWelcomeAction(
                fragment
            ),
            onSignInWithEmail = SignInToEmailSignInAction(
                fragment
            ),
            onGoogleSignIn = GoogleSignInAction(
                fragment
            ),
            onGuestSignIn = GuestSignInAction(
                fragment
            ),
            onAppleSignIn = SignInToAppleSignInAction(
                fragment
            ),
            onSignUp = SignInToSignUpAction(
                fragment
            ),
            isGoogleEnabled = fragment.signInState.isGoogleEnabled.collectAsState().value,
            isAppleEnabled = fragment.signInState.isAppleEnabled.collectAsState().value
        )
    }
}
