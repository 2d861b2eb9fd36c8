/*
 * Dialog button handler that sends the controller's edited nickname to dualBankViewModel under its
 * registrationId.
 */
package app.ixberel

import android.content.DialogInterface
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

internal class ControllerNameDialogHandler(
    private val fragment: DualBankControllerFragment
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {

        // Nothing is sent when registrationId is empty or the input matches originalName, so
        // confirming without editing makes no update call.
        if (fragment.registrationId != "" && fragment.binding.deviceNameInput.inputValue != fragment.originalName) {
            fragment.dualBankViewModel.updateNickname(
                fragment.registrationId,
                fragment.binding.deviceNameInput.inputValue
            )
        }
    }
}
