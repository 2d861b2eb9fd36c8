/*
 * Handles edits of the sign-up family-name field. It stores the text, and while the text is empty
 * it sets the enter_name error with the argument "family name".
 */
package com.pelrotix.halo.ui.auth

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlin.collections.listOf

class SignUpFamilyNameChangeHandler(private val viewModel: SignUpWithEmailViewModel) :
    Function1<String, Unit> {
    override fun invoke(p0: String): Unit {
        val viewModel = this.viewModel
        val stateFlow = viewModel.uiState
        val hasContent = p0.length > 0
        // The compare-and-set loop retries until no concurrent update has slipped in, so other
        // fields' values survive.
        while (true) {
            val currentValue = stateFlow.value
            val familyState = currentValue.familyName
            // For example, "" gets enter_name with ["family name"], and "Li" clears the error.
            val newFamilyState = familyState.copy(value = p0, error = if (hasContent) null else InputState.InputError.ResourceInputError(R.string.enter_name, listOf("family name")))
            // Unlike the sign-in handlers, this does not call any form-wide validation afterwards.
            if (stateFlow.compareAndSet(currentValue, currentValue.copy(familyName = newFamilyState))) {
                break
            }
        }
        return Unit
    }
}
