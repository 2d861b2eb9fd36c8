package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import app.util2.FragmentDialogs

class NicknameChangeAction(
  private val fragment: ConnectHomeFragment,
) : Function0<Unit> {
  override fun invoke() {
    val binding = fragment.binding
    val isChanged = binding.nicknameInput.inputValue != fragment.deviceName
    
    if (isChanged) {
      FragmentDialogs.showConfirmDialog(
        fragment = fragment,
        title = fragment.getString(R.string.change_nickname),
        message = fragment.getString(R.string.change_nickname_msg),
        positiveButtonTitle = fragment.getString(R.string.confirm),
        positiveCompletion = ConnectHomeRenameDialogAction(fragment),
        negativeButtonTitle = fragment.getString(R.string.dialog_cancel),
        negativeCompletion = DialogDismissAction,
        cancelable = true
      )
    } else {
      fragment.binding.nicknameInput.setIconVisibility(View.INVISIBLE)
    }
  }
}
