package com.pelrotix.halo.ui.auth

/**
 * The options screen's Facebook button: starts the Facebook login.
 */
class SignUpFragmentInvalidateAction(val fragment: SignUpFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        this.fragment.launchFacebookLogin()
        return Unit
    }
}
