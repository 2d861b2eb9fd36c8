package app.ixberel

import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

/**
 * The dual-bank controller's error status: a tap tries to connect to the controller again.
 */
class ControllerRetryClickListener(private val fragment: DualBankControllerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dualBankViewModel.connectBySerial(fragment.deviceIdentifier)
    }
}
