/*
 * Stores each edit of the given-name field and sets a required error whenever the text is empty.
 */
package com.pelrotix.halo.ui.auth

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlinx.coroutines.flow.update
import kotlin.collections.listOf

class GivenNameInputHandler(
    private val viewModel: SignUpWithEmailViewModel,
) : (String) -> Unit {

    override fun invoke(givenName: String) {

        // Only emptiness is checked, so a single space counts as valid.
        val isValid = givenName.isNotEmpty()

        viewModel.uiState.update { state ->

            state.copy(
                givenName = state.givenName.copy(
                    value = givenName,
                    error = when {
                        // The error carries the resource with the list and is set even on an
                        // untouched field; this handler never changes isCheckMarkVisible.
                        isValid -> null
                        else -> InputState.InputError.ResourceInputError(
                            R.string.enter_name,
                            listOf("given name")
                        )
                    }
                )
            )
        }
    }
}
