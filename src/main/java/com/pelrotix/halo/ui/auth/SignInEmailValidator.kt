/*
 * Serves as the email field's validation callback on the sign-in screen. It sets or clears the
 * field error from the email value currently held in the view model's state, and leaves the value
 * itself unchanged.
 */
package com.pelrotix.halo.ui.auth

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel
import android.util.Patterns

class SignInEmailValidator(private val viewModel: SignInWithEmailViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        val viewModel = this.viewModel
        // The loop retries the compare-and-set until it succeeds, so a concurrent edit is not
        // lost.
        while (true) {
            val currentState = viewModel.uiState.value
            val currentEmail = currentState.email
            val value = currentEmail.value
            // The value is matched inside the loop because a retry may read a newer value.
            val matcher = Patterns.EMAIL_ADDRESS.matcher(value)
            val isValid = matcher.matches()
            // An empty address is not reported as invalid.
            val error = if (!isValid && value.length != 0) {
                InputState.InputError.ResourceInputError(R.string.email_not_valid, null)
            } else {
                null
            }
            val newEmail = currentEmail.copy(error = error)
            if (viewModel.uiState.compareAndSet(currentState, currentState.copy(email = newEmail))) {
                break
            }
        }
        return Unit
    }
}
