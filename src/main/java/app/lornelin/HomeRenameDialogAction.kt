package app.lornelin

import android.content.DialogInterface
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

/**
 * Dialog button action that applies the typed device name to the title and
 * the fragment arguments, then dismisses the dialog.
 */
class HomeRenameDialogAction(
    private val fragment: AlbevoHomeFragment
) : Function2<DialogInterface, Int, Unit> {
    public override fun invoke(dialog: DialogInterface, which: Int) {
        val newName = fragment.binding.nicknameInput.inputValue
        val boundInputView = fragment.binding.nicknameInput
        boundInputView.iconVisibility = 8
        fragment.binding.header.setTitle(newName)
        val fragmentArguments = fragment.getArguments()
        if (fragmentArguments != null) {
            fragmentArguments.putString("device_name", newName)
        }
        dialog.dismiss()
    }
}
