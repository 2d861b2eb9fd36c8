/*
 * Dialog button handler that saves the battery's edited nickname through the fragment's view
 * model, whichever button invoked it.
 */
package app.ixberel

import android.content.DialogInterface
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment

internal class BatteryNameDialogHandler(
    private val fragment: DualBankBatteryFragment
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {

        // Nothing is sent when deviceId is empty or the typed name still equals originalName, so
        // confirming an unchanged name makes no update call.
        if (fragment.deviceId != "" &&
            fragment.binding.deviceNameInput.inputValue != fragment.originalName
        ) {
            fragment.viewModel.updateNickname(
                fragment.deviceId,
                fragment.binding.deviceNameInput.inputValue
            )
        }
    }
}
