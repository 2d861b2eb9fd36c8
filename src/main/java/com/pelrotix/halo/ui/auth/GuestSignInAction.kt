/*
 * Invoking it starts the sign-in fragment's Google sign-in through launchGoogleSignIn.
 */
package com.pelrotix.halo.ui.auth

class GuestSignInAction(
    private val fragment: SignInFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.launchGoogleSignIn()
    }
}
