/*
 * Checks the email held in the reset view model's state and sets or clears only its error, leaving
 * the typed value, check mark and submit button unchanged.
 */
package com.pelrotix.halo.ui.auth.resetpassword

import com.pelrotix.halo.R
import app.dropdown.InputState
import kotlinx.coroutines.flow.update
import android.util.Patterns

class EmailValidationAction(private val fragment: ForgotPasswordFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = ForgotPasswordFragment.getViewModel(fragment)
        viewModel.state.update { current ->
            val email = current.email.value
            val isValidEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches()
            // An empty field gets no error, and so does valid text; only non-empty text that fails
            // the pattern, such as "abc", gets the email_not_valid error.
            val error = if (isValidEmail || email.isEmpty()) {
                null
            } else {
                InputState.InputError.ResourceInputError(R.string.email_not_valid, null)
            }

            current.copy(
                email = current.email.copy(
                    error = error,
                )
            )
        }
    }
}
