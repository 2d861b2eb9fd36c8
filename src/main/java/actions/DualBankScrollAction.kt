package actions

import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

/**
 * Posted 100 ms after the dual-bank controller screen is set up or refreshed: ends the refresh
 * hold, so the refresh control answers taps again (ControllerEnabledLambda sets it while the
 * view model refreshes).
 */
class DualBankScrollAction(private val fragment: DualBankControllerFragment) : Runnable {
    override fun run() {
        fragment.refreshInProgress = false
    }
}
