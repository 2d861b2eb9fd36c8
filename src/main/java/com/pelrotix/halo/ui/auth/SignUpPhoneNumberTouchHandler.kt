/*
 * Handles the sign-up phone field being touched. It marks the phone input's own state as touched
 * and picks its label and validity from the length of the stored number.
 */
package com.pelrotix.halo.ui.auth

import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel

class SignUpPhoneNumberTouchHandler(private val viewModel: SignUpWithEmailViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        // This writes the phone input's own flow, not the screen's uiState.
        val stateFlow = this.viewModel.phoneNumberInput._state
        while (true) {
            val phoneInput = stateFlow.value
            // A number of at most one character is marked invalid and labelled as such.
            val label = if (phoneInput.phoneNumber.length > 1) R.string.phone_number else R.string.edit_invalid_phone_number
            // For example, "5" becomes invalid and gets the edit_invalid_phone_number label, while
            // "55" keeps its isValid value and gets the phone_number label.
            val newState = phoneInput.copy(
                isValid = if (phoneInput.phoneNumber.length > 1) phoneInput.isValid else false,
                isTouched = true,
                label = label
            )
            // The loop retries until the compare-and-set succeeds, so a concurrent phone edit is
            // not overwritten.
            if (stateFlow.compareAndSet(phoneInput, newState)) {
                break
            }
        }
        return Unit
    }
}
