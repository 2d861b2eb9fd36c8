/*
 * Marks the email field as touched and sets its error only from emptiness, without rerunning the
 * pattern check.
 */
package com.pelrotix.halo.ui.auth

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlinx.coroutines.flow.update

class EmailTouchHandler(
    private val viewModel: SignUpWithEmailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.uiState.update { state ->

            state.copy(
                email = state.email.copy(
                    isTouched = true,
                    error = if (state.email.value.isEmpty()) {
                        // An empty field reuses the not-valid message instead of a separate
                        // required message.
                        InputState.InputError.ResourceInputError(
                            R.string.email_not_valid,
                            null
                        )
                    } else {
                        // Any non-empty value clears the error here, even one such as "abc" that
                        // the input handler rejected.
                        null
                    }
                )
            )
        }
    }
}
