package app.lock

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.lock.LockHomeFragment

/**
 * Dialog action when nickname rename fails.
 * Resets the nickname input to the original device name.
 */
class NicknameRevertDialogAction(private val fragment: LockHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.binding.nicknameInput.iconVisibility = View.GONE
        // Puts deviceName back into the input, dropping the rejected text. GONE hides the icon
        // without keeping its space.
        fragment.binding.nicknameInput.inputValue = fragment.deviceName
        dialog.dismiss()
    }
}
