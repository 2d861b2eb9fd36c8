/*
 * Handles each edit of the sign-in email field. It stores the typed text in the view model's
 * screen state and keeps or clears the field error, then asks the view model to revalidate the
 * whole form.
 */
package com.pelrotix.halo.ui.auth

import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel
import android.util.Patterns

class SignInEmailChangeHandler(private val viewModel: SignInWithEmailViewModel) : Function1<String, Unit> {
    override fun invoke(p0: String): Unit {
        val viewModel = this.viewModel
        // The pattern check runs once, outside the retry loop, because it depends only on the
        // input text.
        val matcher1 = Patterns.EMAIL_ADDRESS.matcher(p0)
        val isEmail = matcher1.matches()
        // The compare-and-set loop retries until no other update has changed the state between the
        // read and the write, so changes to other fields are not overwritten.
        while (true) {
            val currentValue = viewModel.uiState.value
            val email = currentValue.email
            // A valid address clears the error; otherwise the previous error is kept as it was.
            val error = if (isEmail) null else email.error
            val newState = currentValue.copy(email = email.copy(value = p0, error = error))
            if (viewModel.uiState.compareAndSet(currentValue, newState)) {
                break
            }
        }
        // This runs after the loop, so validation sees the newly stored email.
        viewModel.validateInput()
        return Unit
    }
}
