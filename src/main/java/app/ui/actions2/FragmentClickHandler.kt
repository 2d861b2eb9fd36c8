package app.ui.actions2

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment
import com.pelrotix.halo.ui.wfr.WFRInternetSourceFragment
import com.pelrotix.WDAL.devices.wfr.enums.WFRInternetSource

/**
 * Click handler shared by several screens, told apart by kind. Kind 0, the single-bank
 * controller's remove button, asks to confirm the removal.
 */
class FragmentClickHandler(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (fragment as SingleBankControllerFragment).showRemovalConfirm()
            // Kind 1, the Fensario adjust screen's toolbar back arrow, leaves the screen.
            1 -> (fragment as FensarioAdjustFragment).helper.popBackStack()
            // Kind 2, the WFR internet source screen's Cellular row, asks to switch to the modem unless it is the source already.
            2 -> (fragment as WFRInternetSourceFragment).let { if (it.pendingValue != "cellular") it.changeInternetSource(WFRInternetSource.MOD, false) }
        }
    }
}
