package com.pelrotix.halo.ui.auth

import auth.ComposableLambdas
import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlinx.coroutines.flow.update

/**
 * Checks the new password on every change, then stores the result, the field error and the
 * confirmation field's enabled flag in one state update.
 */
class PasswordInputHandler(
    private val viewModel: SignUpWithEmailViewModel,
) : (String) -> Unit {

    override fun invoke(password: String) {

        // Each rule is checked on its own. For example, "abcdefg1" meets the length, lowercase and
        // number rules but not the uppercase or special rules.
        val validation = SignUpWithEmailViewModel.PasswordValidationResult(
            hasMinimumLength = password.length >= 8,
            hasLowercase = password.any { it.isLowerCase() },
            hasUppercase = password.any { it.isUpperCase() },
            hasNumber = password.any { it.isDigit() },
            hasSpecialChar = password.any { it in ComposableLambdas.allowedSymbols },
            containsWrongSymbol = password.any {
                !it.isLetterOrDigit() && it !in ComposableLambdas.allowedSymbols
            },
        )

        viewModel.uiState.update { state ->

            val passwordError = when {
                validation.isValid -> null
                // Order matters. A disallowed symbol is reported before the empty check, and the
                // empty message shows only once the field was touched.
                validation.containsWrongSymbol ->
                    InputState.InputError.ResourceInputError(
                        R.string.password_wrong_symbol,
                        null
                    )

                state.password.isTouched && password.isEmpty() ->
                    InputState.InputError.ResourceInputError(
                        R.string.empty_password,
                        null
                    )

                else ->
                    InputState.InputError.ResourceInputError(
                        R.string.password_does_not_meet_requirements,
                        null
                    )
            }

            state.copy(
                passwordValidation = validation,

                password = state.password.copy(
                    value = password,
                    error = passwordError,
                    isCheckMarkVisible = validation.isValid
                ),

                // The confirmation field is only usable once the password is valid
                confirmPassword = state.confirmPassword.copy(
                    isEnabled = validation.isValid
                )
            )
        }
    }
}
