/*
 * Shows invite progress on the screen. Loading shows the loading view. Success and InviteError
 * hide it and show a dialog with one OK button. After either outcome, the view model's
 * pendingAction is set back to null.
 */
package app.people.lambdas

import android.view.View
import app.people.actions.InviteState
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.people.AddPeopleFragment

class InviteStateHandler(val fragment: AddPeopleFragment) : (InviteState?) -> Unit {
    override fun invoke(error: InviteState?) {

        // A null state, or any state not listed here, changes nothing.
        when (error) {
            InviteState.Success -> {
                fragment.binding.lsInviteLoading.visibility = View.GONE
                // The dialog can be cancelled, and its OK button uses the shared dismiss handler.
                FragmentDialogs.showConfirmDialog(
                    fragment,
                    title = fragment.getString(R.string.invite_success_title),
                    message = fragment.getString(R.string.invite_success_message),
                    negativeButtonText = fragment.getString(R.string.dialog_ok),
                    negativeButtonAction = DismissDialogHandler.DISMISS,
                    cancelable = true
                )
                // pendingAction is reset only after a final state, never during Loading.
                fragment.viewModel.pendingAction.value = null
            }
            is InviteState.InviteError -> {
                // The message is the error text carried by the state, not a string resource.
                FragmentDialogs.showConfirmDialog(
                    fragment,
                    title = fragment.getString(R.string.invite_error_title),
                    message = error.error,
                    negativeButtonText = fragment.getString(R.string.dialog_ok),
                    negativeButtonAction = DismissDialogHandler.DISMISS,
                    cancelable = true
                )

                fragment.binding.lsInviteLoading.visibility = View.GONE
                fragment.viewModel.pendingAction.value = null
            }
            // Loading only shows the loading view; the dialogs come from the later states.
            InviteState.Loading -> {
                fragment.binding.lsInviteLoading.visibility = View.VISIBLE
            }
            else -> {}
        }
    }
}
