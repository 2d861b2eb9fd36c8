/*
 * Compares the nickname input with the stored hub device name. If they differ, it asks for
 * confirmation, with NicknameSaveDialogHandler on confirm and a plain dismiss on cancel; otherwise
 * it just hides the edit icon.
 */
package app.ui.actions4

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import app.util2.showConfirmDialog

/**
 * Shows a confirmation dialog if the nickname changed, otherwise hides the icon.
 */
class NicknameChangeConfirmer(val fragment: HubDeviceFragment) : Function0<Unit> {
    override fun invoke() {
        // Equal text means there is nothing to save, so no dialog is shown.
        if (fragment.binding.deviceName.getInputValue() != fragment.hubDeviceName) {
            fragment.showConfirmDialog(
                title = fragment.getString(R.string.change_nickname),
                message = fragment.getString(R.string.change_nickname_msg),
                positiveButtonText = fragment.getString(R.string.confirm),
                onPositiveClick = NicknameSaveDialogHandler(fragment),
                negativeText = fragment.getString(R.string.dialog_cancel),
                onNegativeClick = NoOpDialogHandler.instance,
                isCancelable = true
            )
        } else {
            // INVISIBLE keeps the icon's layout space, unlike GONE.
            fragment.binding.deviceName.setIconVisibility(View.INVISIBLE)
        }
    }
}
