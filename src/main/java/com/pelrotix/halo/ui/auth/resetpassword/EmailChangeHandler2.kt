/*
 * Forwards each text change to onCodeChanged on the fragment's view model.
 */
package com.pelrotix.halo.ui.auth.resetpassword

class EmailChangeHandler2(private val fragment: ForgotPasswordFragment) : Function1<String, Unit> {
    override fun invoke(value: String) = fragment.viewModel.onCodeChanged(value)
}
