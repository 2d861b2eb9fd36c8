package com.pelrotix.halo.ui.auth

/**
 * Adapts dismissSignUp to a parameterless callback for the screen.
 */
class SignUpDismissAction(private val fragment: SignUpFragment) : () -> Unit {
    override fun invoke() = fragment.dismissSignUp()
}
