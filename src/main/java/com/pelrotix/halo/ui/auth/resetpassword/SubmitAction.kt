/*
 * Invoking it calls sendResetCode on the fragment's view model; the caller gets nothing back.
 */
package com.pelrotix.halo.ui.auth.resetpassword

class SubmitAction(private val fragment: ForgotPasswordFragment) : () -> Unit {
    override fun invoke() {
        ForgotPasswordFragment.getViewModel(fragment)
            .sendResetCode()
    }
}
