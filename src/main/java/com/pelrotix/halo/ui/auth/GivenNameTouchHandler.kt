/*
 * Marks the given-name field as touched and derives its error from whether the stored value is
 * empty, the same rule the input handler uses.
 */
package com.pelrotix.halo.ui.auth

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlinx.coroutines.flow.update
import kotlin.collections.listOf

class GivenNameTouchHandler(
    private val viewModel: SignUpWithEmailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.uiState.update { state ->

            state.copy(
                givenName = state.givenName.copy(
                    isTouched = true,
                    error = if (state.givenName.value.isEmpty()) {
                        // Same resource and list as GivenNameInputHandler, so both paths give an
                        // identical error.
                        InputState.InputError.ResourceInputError(
                            R.string.enter_name,
                            listOf("given name")
                        )
                    } else {
                        // A non-empty value always clears the error, consistent with the input
                        // handler.
                        null
                    }
                )
            )
        }
    }
}
