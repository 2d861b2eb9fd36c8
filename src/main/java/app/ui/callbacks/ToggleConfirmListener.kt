/*
 * Confirming this dialog flips the GPS reporting switch and then closes the dialog.
 */
package app.ui.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

internal class ToggleConfirmListener(private val fragment: ConnectHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val f = fragment
        // hasDeviceNameArg is true only during setChecked. Any check-change listener that runs
        // synchronously inside setChecked sees true, and it is reset to false before dismissal.
        f.hasDeviceNameArg = true
        f.binding.gpsReporting.reportSwitch.let { 
             // The switch is inverted from its current state, so it does not rely on which button
             // was pressed.
             it.setChecked(!it.isChecked)
        }
        f.hasDeviceNameArg = false
        dialog.dismiss()
    }
}
