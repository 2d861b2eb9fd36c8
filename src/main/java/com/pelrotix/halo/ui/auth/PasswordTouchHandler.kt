/*
 * Marks the password field as touched and, when it is empty, replaces the error with the
 * empty-password message.
 */
package com.pelrotix.halo.ui.auth

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlinx.coroutines.flow.update

class PasswordTouchHandler(
    private val viewModel: SignUpWithEmailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.uiState.update { state ->
            state.copy(
                password = state.password.copy(
                    isTouched = true,
                    error = if (state.password.value.isEmpty()) {
                        InputState.InputError.ResourceInputError(
                            R.string.empty_password,
                            null
                        )
                    } else {
                        // A non-empty value keeps the error PasswordInputHandler last set, unlike
                        // the email and given-name touch handlers, which clear it.
                        state.password.error
                    }
                )
            )
        }
    }
}
