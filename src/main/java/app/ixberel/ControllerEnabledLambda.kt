/*
 * Records the controller fragment's refresh flag and shows or hides the loading overlay. On
 * entering a refresh, it also clears the activated state of both switches.
 */
package app.ixberel

import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

class ControllerEnabledLambda(private val f: DualBankControllerFragment) :
    Function1<Boolean, Unit> {
        override fun invoke(enabled:Boolean) {
            f.refreshInProgress = enabled
            if(enabled) {
                f.binding.loadingOverlay.visibility = View.VISIBLE
                // dataReady is lowered only around the two switch changes and is raised again
                // right after them.
                f.dataReady = false
                f.binding.enableBoost.gpsSwitch.isActivated = false
                f.binding.enableInverter.gpsSwitch.isActivated = false
                f.dataReady = true
            } else f.binding.loadingOverlay.visibility = View.GONE
        }
    }
