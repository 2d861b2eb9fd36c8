/*
 * Passes each edit of the sign-up phone field straight to the view model's phone input object,
 * which owns that field's state.
 */
package com.pelrotix.halo.ui.auth

import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel

class SignUpPhoneNumberChangeHandler(private val viewModel: SignUpWithEmailViewModel) : Function1<String, Unit> {
    override fun invoke(p0: String): Unit {
        val viewModel = this.viewModel
        viewModel.phoneNumberInput.onPhoneInput(p0)
        return Unit
    }
}
