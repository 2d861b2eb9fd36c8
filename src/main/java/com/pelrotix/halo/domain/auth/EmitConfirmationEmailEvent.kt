/*
 * Sends a verification event carrying the given email on the sign-up view model's channel; send
 * suspends until the channel accepts it.
 */
package com.pelrotix.halo.domain.auth

import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel.Event

class EmitConfirmationEmailEvent(private val viewModel: SignUpWithEmailViewModel, private val email: String) {

    suspend operator fun invoke() {
        viewModel.eventChannel.send(Event.ShowVerification(email))
    }
}
