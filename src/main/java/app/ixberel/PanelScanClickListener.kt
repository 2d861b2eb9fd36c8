/*
 * Click listener whose type picks the action. Type 0 removes the device on the panel fragment, and
 * any other value pops the QR scan fragment's back stack.
 */
package app.ixberel

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment

class PanelScanClickListener(
    private val fragment: Fragment,
    private val type: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // The fragment must match the class for its type, or the cast throws.
            0 -> (fragment as DualBankPanelFragment).removeDevice()
            else -> {
                val f = fragment as ScanDeviceQrCodeFragment
                NavHostFragment.findNavController(f).popBackStack()
            }
        }
    }
}
