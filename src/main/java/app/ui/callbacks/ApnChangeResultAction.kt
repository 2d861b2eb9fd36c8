/*
 * Handles the result of an APN change for ConnectNewAPNFragment by hiding the progress indicator.
 * It then shows either a non-cancelable success dialog, whose OK button runs
 * ConnectNewAPNRetryDialogAction, or the shared APN error dialog.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectNewAPNFragment
import com.pelrotix.halo.ui.connect.showApnErrorDialog
import app.util2.FragmentDialogs

class ApnChangeResultAction(
  private val fragment: ConnectNewAPNFragment,
) : Function1<Boolean?, Unit> {
  override fun invoke(isSuccessful: Boolean?) {
    // On a null result nothing changes, so the progress indicator stays visible.
    if (isSuccessful != null) {
      val success: Boolean = isSuccessful
      fragment.binding.progressIndicator.visibility = View.INVISIBLE
      if (success) {
        FragmentDialogs.showConfirmDialog(
          fragment = fragment,
          title = fragment.getString(R.string.change_apn),
          message = fragment.getString(R.string.change_apn_success),
          positiveButtonText = fragment.getString(R.string.dialog_ok),
          positiveButtonAction = ConnectNewAPNRetryDialogAction(fragment),
          cancelable = false
        )
      } else {
        showApnErrorDialog(fragment)
      }
    }
  }
}
