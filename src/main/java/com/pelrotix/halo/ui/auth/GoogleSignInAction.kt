package com.pelrotix.halo.ui.auth

/**
 * Bound to the Facebook sign-in button on the options screen: starts the Facebook login.
 */
class GoogleSignInAction(
    private val fragment: SignInFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.launchFacebookLogin()
    }
}
