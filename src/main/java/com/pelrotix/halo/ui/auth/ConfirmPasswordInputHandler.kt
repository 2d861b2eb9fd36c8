/*
 * Handles each edit of the confirmation field: it compares the new text with the password read
 * from the view model's state, then writes the value, check mark and error into uiState in one
 * atomic update.
 */
package com.pelrotix.halo.ui.auth

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlinx.coroutines.flow.update

class ConfirmPasswordInputHandler(
    private val viewModel: SignUpWithEmailViewModel,
) : (String) -> Unit {

    override fun invoke(confirmPassword: String) {

        val passwordMatch =
            viewModel.state.value.password.value == confirmPassword

        viewModel.uiState.update { state ->

            state.copy(
                confirmPassword = state.confirmPassword.copy(
                    value = confirmPassword,
                    isCheckMarkVisible = passwordMatch,
                    error = when {
                        // A match takes precedence, so typing text equal to the password clears
                        // any earlier error.
                        passwordMatch -> null

                        // Empty input gets the required message only after the field was touched;
                        // before that, password "abc" with empty confirmation falls to the
                        // mismatch message.
                        state.confirmPassword.isTouched && confirmPassword.isEmpty() ->
                            InputState.InputError.ResourceInputError(
                                R.string.confirmation_is_required,
                                null
                            )

                        else ->
                            InputState.InputError.ResourceInputError(
                                R.string.passwords_donot_match,
                                null
                            )
                    }
                )
            )
        }
    }
}
