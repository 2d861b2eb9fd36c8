/*
 * Stores a command-in-progress flag in paused and shows the progress layout only while it is true.
 */
package app.ui.actions2

import android.view.View
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment

class ControllerBooleanListener(private val f: SingleBankControllerFragment) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        f.paused = v

        if (v) {
            f.binding.commandInProgressLayout.visibility = View.VISIBLE

            // Deactivated only when a command starts; the false branch leaves both switches as
            // they are.
            f.binding.enableBoost.gpsSwitch.isActivated = false
            f.binding.enableInverter.gpsSwitch.isActivated = false

        } else {
            f.binding.commandInProgressLayout.visibility = View.GONE
        }
    }
}
