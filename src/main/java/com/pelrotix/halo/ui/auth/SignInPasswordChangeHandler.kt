/*
 * Handles each edit of the sign-in password field. It stores the text and sets the empty_password
 * error when the text is empty, then asks the view model to revalidate the form.
 */
package com.pelrotix.halo.ui.auth

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel

class SignInPasswordChangeHandler(private val viewModel: SignInWithEmailViewModel) : Function1<String, Unit> {
    override fun invoke(p0: String): Unit {
        val viewModel = this.viewModel
        // This depends only on the input, so it is computed once before the retry loop.
        val hasContent = p0.length > 0
        while (true) {
            val currentState = viewModel.uiState.value
            val currentPassword = currentState.password

            // Unlike the email handler, this recomputes the error every time: "" gets
            // empty_password, and any non-empty text clears the error.
            val error = if (hasContent) null else InputState.InputError.ResourceInputError(R.string.empty_password, null)

            val newPassword = currentPassword.copy(value = p0, error = error)
            // A retry reads the latest state again, so changes made to other fields in the
            // meantime are kept.
            if (viewModel.uiState.compareAndSet(currentState, currentState.copy(password = newPassword))) {
                break
            }
        }
        viewModel.validateInput()
        return Unit
    }
}
