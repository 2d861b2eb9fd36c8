/*
 * Dialog callback that drops an edited battery name: it hides the input's icon, puts
 * fragment.deviceName back into the input and closes the dialog.
 */
package app.ui.actions2

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment
import com.pelrotix.halo.ui.views.setIconVisibility
import com.pelrotix.halo.ui.views.setInputValue

class BatteryResetNameAction(
    val fragment: SingleBankBatteryFragment
) : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.binding.deviceNameInput.setIconVisibility(View.GONE)
        // The "device_name" argument that BatteryNameEditAction writes is not read here.
        fragment.binding.deviceNameInput.setInputValue(fragment.deviceName)
        dialog.dismiss()
    }
}
