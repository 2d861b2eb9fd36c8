/*
 * Checks each edit of the password against character rules, then in a single uiState update stores
 * the rule results in passwordValidation, the value with its error and check mark, and whether the
 * confirmation field is enabled.
 */
package com.pelrotix.halo.ui.auth

import validation.PasswordRules
import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlinx.coroutines.flow.update

class PasswordInputHandler(
    private val viewModel: SignUpWithEmailViewModel,
) : (String) -> Unit {

    override fun invoke(password: String) {

        // Each flag is computed independently; "Abcdefg1" gives length, lowercase, uppercase and
        // number true and wrong symbol false.
        val validation = SignUpWithEmailViewModel.PasswordValidationResult(
            isMinimalLength = password.length >= 8,
            containsLowercase = password.any { it.isLowerCase() },
            containsUppercase = password.any { it.isUpperCase() },
            containsNumber = password.any { it.isDigit() },
            containsSymbol = password.any { it in PasswordRules.specialCharacters },
            containsWrongSymbol = password.any {
                // Whitespace counts as a wrong symbol unless PasswordRules.specialCharacters
                // contains it, since it is neither letter nor digit.
                !it.isLetterOrDigit() && it !in PasswordRules.specialCharacters
            },
        )

        viewModel.uiState.update { state ->

            val passwordError = when {
                // Branch order matters: a valid result is tested first, so the later messages
                // appear only while isValid() is false.
                validation.isValid() -> null
                // A disallowed character outranks the empty and requirements messages.
                validation.containsWrongSymbol ->
                    InputState.InputError.ResourceInputError(
                        R.string.password_wrong_symbol,
                        null
                    )

                // The empty message needs a touched field; an untouched empty field falls through
                // to the generic requirements message.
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

            // Password and confirmation change in the same update, so collectors never see a valid
            // password beside a disabled confirmation field; disabling it keeps its typed value
            // and error.
            state.copy(
                passwordValidation = validation,

                password = state.password.copy(
                    value = password,
                    error = passwordError,
                    isCheckMarkVisible = validation.isValid()
                ),

                // The confirmation field is only usable once the password is valid
                confirmPassword = state.confirmPassword.copy(
                    isEnabled = validation.isValid()
                )
            )
        }
    }
}
