/*
 * Handles each edit of the email field: it stores the new text in the reset view model's state,
 * and shows the check mark and enables submit only when the text matches Android's email pattern.
 */
package com.pelrotix.halo.ui.auth.resetpassword

import kotlinx.coroutines.flow.update
import logging.Logger2
import android.util.Patterns

class EmailChangeHandler(private val fragment: ForgotPasswordFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        val viewModel = ForgotPasswordFragment.getViewModel(fragment)
        // update retries this lambda if the state changes concurrently, so the lambda must stay
        // free of side effects.
        viewModel.state.update { current ->
            val isValidEmail = Patterns.EMAIL_ADDRESS.matcher(p1).matches()

            // A valid email clears any earlier error, while an invalid one keeps whatever error
            // was already set.
            current.copy(
                email = current.email.copy(
                    value = p1,
                    isCheckMarkVisible = isValidEmail,
                    error = if (isValidEmail) null else current.email.error
                ),
                isSubmitButtonEnabled = isValidEmail
            )
        }
        Logger2.log(viewModel.uiState.value.toString())
    }
}
