/*
 * Dialog click callback that accepts an edited battery name: it hides the input's icon, shows the
 * typed text as the toolbar title, stores it in the fragment arguments and then dismisses the
 * dialog.
 */
package app.ui.actions2

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment
import com.pelrotix.halo.ui.views.getInputValue
import com.pelrotix.halo.ui.views.setIconVisibility

class BatteryNameEditAction(
    val fragment: SingleBankBatteryFragment
) : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.binding.deviceNameInput.setIconVisibility(View.GONE)
        fragment.binding.toolbar.setTitle(fragment.binding.deviceNameInput.getInputValue())
        val arguments = fragment.arguments
        // A fragment without arguments keeps the new name only in the toolbar title.
        if (arguments != null) {
            arguments.putString("device_name", fragment.binding.deviceNameInput.getInputValue())
        }
        dialog.dismiss()
    }
}
