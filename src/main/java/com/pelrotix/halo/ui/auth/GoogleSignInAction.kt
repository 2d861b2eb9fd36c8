package com.pelrotix.halo.ui.auth

/**
 * Bound to the Google sign-in button on the options screen.
 */
class GoogleSignInAction(
    private val fragment: SignInFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel
    }
}
