package app.auth

import android.content.DialogInterface
import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel
import com.pelrotix.halo.ui.auth.SignInWithEmailFragment

/** "No" on the offer to sign in with biometrics next time: nothing is stored and the user goes on into the app. */
class SignInDialogClickHandler(private val fragment: SignInWithEmailFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.viewModel.eventChannel.trySend(SignInWithEmailViewModel.Event.NavigateToApp)
    }
}
