/*
 * Dialog button callback that asks the fragment's view model to check its registration, but only
 * when the registration id is non-empty.
 */
package app.ixberel

import android.content.DialogInterface
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment

class BatteryNameConfirmListener(private val fragment: DualBankBatteryFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, w: Int) {
        if (fragment.registrationId != "") {
            fragment.dualBankViewModel.checkRegistration(fragment.registrationId)
        }
    }
}
