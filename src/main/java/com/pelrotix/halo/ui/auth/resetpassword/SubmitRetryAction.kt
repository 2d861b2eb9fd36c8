/*
 * Makes the same call as SubmitAction, sendResetCode on the fragment's view model, as a separate
 * callable.
 */
package com.pelrotix.halo.ui.auth.resetpassword

class SubmitRetryAction(private val fragment: ForgotPasswordFragment) : () -> Unit {
    override fun invoke() {
        ForgotPasswordFragment.getViewModel(fragment)
            .sendResetCode()
    }
}
