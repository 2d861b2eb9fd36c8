package app.tank2

import com.pelrotix.halo.databinding.TankBinding
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.tanks.TankFragment

/**
 * Asks for confirmation when the nickname was changed; otherwise hides the field's icon.
 *
 * @property binding Binding containing the nickname field
 * @property fragment Fragment for dialog context
 */
class NicknameChangeAction(
    private val binding: TankBinding,
    private val fragment: TankFragment
) : () -> Unit {

    override fun invoke() {
        binding.rivDeviceName.let { field ->
            val input = field.inputValue
            // Any difference from the device name, including case or whitespace, asks for
            // confirmation.
            if (input != fragment.deviceName) {
                // Renaming is left to RenameDeviceDialogClick; this action does not change the
                // field itself.
                FragmentDialogs.showConfirmDialog(
                    fragment = fragment,
                    title = fragment.getString(R.string.change_nickname),
                    message = fragment.getString(R.string.change_nickname_msg),
                    positiveButtonText = fragment.getString(R.string.confirm),
                    positiveButtonAction = RenameDeviceDialogClick(fragment),
                    negativeButtonText = fragment.getString(R.string.dialog_cancel),
                    negativeButtonAction = DialogDismissAction,
                    cancelable = true
                )
            } else {
                // An unchanged name just hides the icon, such as the check from CheckIconAction.
                field.setIconVisible(false)
            }
        }
    }

}
