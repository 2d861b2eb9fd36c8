/*
 * Forwards each password text change to onPasswordChanged on the fragment's view model.
 */
package com.pelrotix.halo.ui.auth.resetpassword

class PasswordChangeHandler(private val fragment: ForgotPasswordFragment) : Function1<String, Unit> {
    override fun invoke(value: String) = fragment.viewModel.onPasswordChanged(value)
}
