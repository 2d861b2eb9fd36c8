package app.ixberel

import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment

/**
 * The dual-bank panel's error status: a tap tries to connect to the controller again.
 */
class PanelRetryClickListener(private val fragment: DualBankPanelFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dualBankViewModel.connectBySerial(fragment.deviceIdentifier)
    }
}
