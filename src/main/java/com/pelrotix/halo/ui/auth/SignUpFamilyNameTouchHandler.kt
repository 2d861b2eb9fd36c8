/*
 * Handles the sign-up family-name field being touched. It marks the field as touched and
 * recomputes its empty-value error from the stored text, without changing the text.
 */
package com.pelrotix.halo.ui.auth

import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import kotlin.collections.listOf

class SignUpFamilyNameTouchHandler(private val viewModel: SignUpWithEmailViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        val viewModel = this.viewModel
        while (true) {
            val currentState = viewModel.state.value
            val familyName = currentState.familyName
            val value = familyName.value
            // This uses the same rule as the change handler, so an empty field that is left gets
            // enter_name even if the user never typed.
            val error = if (value.length == 0) {
                InputState.InputError.ResourceInputError(R.string.enter_name, listOf("family name"))
            } else {
                null
            }
            // Both isTouched and the error are written in one copy, so the state never shows the
            // field as touched with a stale error.
            val newFamilyName = familyName.copy(isTouched = true, error = error)
            if (viewModel.uiState.compareAndSet(currentState, currentState.copy(familyName = newFamilyName))) {
                break
            }
        }
        return Unit
    }
}
