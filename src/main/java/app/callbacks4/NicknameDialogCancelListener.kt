package app.callbacks4

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class NicknameDialogCancelListener(private val fragment: WFRHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // Cancelling restores the stored device name into the input and hides its icon, dropping
        // the edit.
        fragment.binding.nicknameInput.setIconVisibility(View.GONE)
        fragment.binding.nicknameInput.setInputValue(fragment.deviceName)
        dialog.dismiss()
    }
}
