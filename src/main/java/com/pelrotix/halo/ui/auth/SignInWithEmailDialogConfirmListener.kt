/*
 * Dialog button listener that asks the email sign-in view model to move into the app by posting a
 * NavigateToApp event.
 */
package com.pelrotix.halo.ui.auth

import android.content.DialogInterface
import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel

class SignInWithEmailDialogConfirmListener(val fragment: SignInWithEmailFragment) :
    Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, i: Int): Unit {
        val viewModel = this.fragment.viewModel
        // trySend does not suspend. If the channel cannot take the event, the failure result is
        // dropped and nothing navigates.
        viewModel.eventChannel.trySend(SignInWithEmailViewModel.Event.NavigateToApp)
        return Unit
    }
}
