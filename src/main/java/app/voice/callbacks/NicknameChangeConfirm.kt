package app.voice.callbacks

import android.view.View
import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * If the device-name input differs from the saved name, opens the rename
 * confirmation dialog; otherwise it simply hides the icon again.
 */
class NicknameChangeConfirm(val fragment: HaloVoiceDeviceFragment) : () -> Unit {

    override fun invoke() {
        val f = fragment
        // This is an exact string comparison, so a change in case or whitespace alone still opens
        // the dialog.
        if (f.binding.deviceName.inputValue != f.deviceName) {
            f.showConfirmDialog(
                title = f.getString(R.string.change_nickname),
                message = f.getString(R.string.change_nickname_msg),
                positiveButtonText = f.getString(R.string.confirm),
                onPositiveClick = DeviceRenameConfirmClick(f),
                negativeText = f.getString(R.string.dialog_cancel),
                onNegativeClick = CancelDialogClickHandler,
                isCancelable = true
            )
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used after a save.
            f.binding.deviceName.iconVisibility = View.INVISIBLE
        }
    }
}
