package app.ui.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectNewAPNFragment
import app.util2.FragmentDialogs

class ApnChangeResultAction(
  private val fragment: ConnectNewAPNFragment,
) : Function1<Boolean?, Unit> {
  override fun invoke(isSuccessful: Boolean?) {
    if (isSuccessful != null) {
      val success: Boolean = isSuccessful
      fragment.binding.progress.visibility = 4
      if (success) {
        FragmentDialogs.showConfirmDialog(
          fragment = fragment,
          title = fragment.getString(R.string.change_apn),
          message = fragment.getString(R.string.change_apn_success),
          positiveButtonTitle = fragment.getString(R.string.dialog_ok),
          positiveCompletion = ConnectNewAPNRetryDialogAction(fragment),
          cancelable = false
        )
      } else {
        ConnectNewAPNFragment.showApnErrorDialog(fragment)
      }
    }
  }
}
