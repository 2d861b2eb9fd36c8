package com.pelrotix.halo.ui.auth

/**
 * The options screen's Google button: starts Google sign-up.
 */
class SignUpDismissAction(private val fragment: SignUpFragment) : () -> Unit {
    override fun invoke() = fragment.launchGoogleSignIn()
}
