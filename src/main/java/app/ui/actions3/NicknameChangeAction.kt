/*
 * When the nickname field holds a value different from the fragment's current deviceName, asks for
 * confirmation with a dialog whose confirm runs DeviceNameConfirmAction and whose cancel runs
 * DismissDialogAction; an unchanged value instead only changes the field's icon visibility.
 */
package app.ui.actions3

import com.pelrotix.halo.databinding.CameraDeviceBinding
import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

class NicknameChangeAction(
    private val state: CameraDeviceBinding,
    private val fragment: CameraDeviceFragment
) : () -> Unit {
    override fun invoke() {
        val inputValue = state.nicknameInput.getInputValue()
        // The comparison is exact string equality, so a value differing only by case or spaces
        // still counts as a change.
        if (inputValue != fragment.deviceName) {
            fragment.showConfirmDialog(
                title = fragment.getString(R.string.change_nickname),
                message = fragment.getString(R.string.change_nickname_msg),
                positiveButtonText = fragment.getString(R.string.confirm),
                onPositiveClick = DeviceNameConfirmAction(fragment),
                negativeText = fragment.getString(R.string.dialog_cancel),
                onNegativeClick = DismissDialogAction.INSTANCE,
                isCancelable = true
            )
        } else {
            state.nicknameInput.setIconVisibility(4)
        }
    }
}
