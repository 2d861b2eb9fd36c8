/*
 * Dialog callback that drops an edited controller name: it hides the input's icon, puts
 * fragment.deviceName back into the input and closes the dialog.
 */
package app.ui.actions2

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment
import com.pelrotix.halo.ui.views.setIconVisibility
import com.pelrotix.halo.ui.views.setInputValue

class ControllerResetInputAction(
    val fragment: SingleBankControllerFragment
) : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.binding.deviceNameInput.setIconVisibility(View.GONE)
        // The name comes from fragment.deviceName, so later edits that were never saved are lost.
        fragment.binding.deviceNameInput.setInputValue(fragment.deviceName)
        dialog.dismiss()
    }
}
