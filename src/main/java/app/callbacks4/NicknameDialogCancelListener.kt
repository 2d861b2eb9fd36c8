/*
 * Cancel handler for the nickname dialog: it hides the field icon, puts the stored deviceName back
 * into the input so the edit is discarded, and closes the dialog.
 */
package app.callbacks4

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class NicknameDialogCancelListener(private val fragment: WFRHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.binding.deviceNameInput.setIconVisibility(View.GONE)
        fragment.binding.deviceNameInput.setInputValue(fragment.deviceName)
        dialog.dismiss()
    }
}
