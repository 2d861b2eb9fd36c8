/*
 * Reacts to the outcome of an APN change on its ConnectAPNFragment: null is ignored, true hides
 * the progress bar and shows a non-cancelable success dialog, and false hides it and shows the
 * fragment's change-APN error.
 */
package app.ui.callbacks

import android.view.View
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectAPNFragment

// Handles the result of an APN change: a confirmation on success, an error otherwise.
class ApnChangeCallback(val fragment: ConnectAPNFragment) : (Boolean?) -> Unit {
    override fun invoke(success: Boolean?) {
        if (success != null) {
            // Hidden only once a result is known, so a null result keeps the progress bar visible.
            fragment.viewBinding.linearProgressIndicator.visibility = View.INVISIBLE
            if (success) {
                FragmentDialogs.showConfirmDialog(
                    fragment = fragment,
                    title = fragment.getString(R.string.change_apn),
                    message = fragment.getString(R.string.change_apn_success),
                    positiveButtonText = fragment.getString(R.string.dialog_ok),
                    positiveButtonAction = ApnConfirmLambda(fragment),
                    cancelable = false,
                )
            } else {
                ConnectAPNFragment.showChangeApnError(fragment)
            }
        }
    }
}
