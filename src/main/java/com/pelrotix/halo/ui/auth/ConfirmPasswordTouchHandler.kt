/*
 * Marks the confirmation field as touched and recomputes its error from the stored value alone,
 * without comparing it to the password.
 */
package com.pelrotix.halo.ui.auth

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlinx.coroutines.flow.update

class ConfirmPasswordTouchHandler(
    private val viewModel: SignUpWithEmailViewModel,
) : () -> Unit {

    override fun invoke() {

        viewModel.uiState.update { state ->

            state.copy(
                confirmPassword = state.confirmPassword.copy(

                    isTouched = true,

                    error = when {

                        // Only emptiness is checked here, so a non-empty value clears any earlier
                        // mismatch error until the input handler recomputes it.
                        state.confirmPassword.value.isEmpty() ->
                            InputState.InputError.ResourceInputError(
                                R.string.confirmation_is_required,
                                null
                            )

                        else -> null
                    }
                )
            )
        }
    }
}
