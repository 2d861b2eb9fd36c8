/*
 * Compares the device name field of ConnectHomeFragment with its stored deviceName. When they
 * differ it shows a cancelable dialog: confirm runs ConnectHomeRenameDialogAction and cancel only
 * dismisses. When they match it hides the input's icon.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import app.util2.FragmentDialogs
import app.ui.registration.DialogDismissAction

class NicknameChangeAction(
  private val fragment: ConnectHomeFragment,
) : Function0<Unit> {
  override fun invoke() {
    val binding = fragment.binding
    // The comparison is by value, so an edit that types back the original name counts as
    // unchanged.
    val isChanged = binding.deviceNameInput.inputValue != fragment.deviceName
    
    if (isChanged) {
      FragmentDialogs.showConfirmDialog(
        fragment = fragment,
        title = fragment.getString(R.string.change_nickname),
        message = fragment.getString(R.string.change_nickname_msg),
        positiveButtonText = fragment.getString(R.string.confirm),
        positiveButtonAction = ConnectHomeRenameDialogAction(fragment),
        negativeButtonText = fragment.getString(R.string.dialog_cancel),
        negativeButtonAction = DialogDismissAction,
        cancelable = true
      )
    } else {
      fragment.binding.deviceNameInput.setIconVisibility(View.INVISIBLE)
    }
  }
}
