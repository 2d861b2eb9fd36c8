/*
 * Forwards each repeat-password text change to onRepeatPasswordChanged on the fragment's view
 * model.
 */
package com.pelrotix.halo.ui.auth.resetpassword

class ConfirmPasswordChangeHandler(private val fragment: ForgotPasswordFragment) : Function1<String, Unit> {
    override fun invoke(value: String) = fragment.viewModel.onRepeatPasswordChanged(value)
}
