/*
 * Confirm handler for the nickname dialog: it hides the icon, shows the entered name as the
 * toolbar title, and stores it under "device_name" in the fragment arguments, which is skipped
 * when the fragment has no arguments. It then closes the dialog.
 */
package app.callbacks4

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class NicknameDialogConfirmListener(private val fragment: WFRHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.binding.deviceNameInput.setIconVisibility(View.GONE)
        fragment.binding.toolbar.title = fragment.binding.deviceNameInput.getInputValue()
        fragment.arguments?.putString("device_name", fragment.binding.deviceNameInput.getInputValue())
        dialog.dismiss()
    }
}
