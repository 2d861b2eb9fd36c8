package app.lornelin

import android.content.DialogInterface
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

/**
 * Dialog button action that hides the input icon, restores the input to the
 * stored device name and dismisses the dialog.
 */
class HomeResetDialogAction(
    private val fragment: AlbevoHomeFragment
) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val boundInputView = fragment.binding.nicknameInput
        boundInputView.iconVisibility = 8
        boundInputView.inputValue = fragment.deviceName
        dialog.dismiss()
    }
}
