/*
 * Stores each edit of the email field in uiState and checks it against Android's
 * Patterns.EMAIL_ADDRESS, showing a check mark on a match and the not-valid error otherwise.
 */
package com.pelrotix.halo.ui.auth

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlinx.coroutines.flow.update
import android.util.Patterns

class EmailInputHandler(
    private val viewModel: SignUpWithEmailViewModel,
) : (String) -> Unit {

    override fun invoke(email: String) {

        val isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()

        viewModel.uiState.update { state ->

            state.copy(
                email = state.email.copy(
                    value = email,
                    isCheckMarkVisible = isValid,
                    error = if (isValid) null else {
                        // This error does not wait for the touched flag, so it appears from the
                        // first keystroke.
                        InputState.InputError.ResourceInputError(
                            R.string.email_not_valid,
                            null
                        )
                    }
                )
            )
        }
    }
}
