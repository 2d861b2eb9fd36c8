/*
 * One click listener serving three screens: action 0 restarts the scanner preview, 1 pops the
 * network screen's navigator, and any other value pops the Wi-Fi password screen's host.
 */
package app.devicepairing

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment
import com.pelrotix.halo.ui.fensario.TravAddNetworkFragment
import com.pelrotix.halo.ui.wfr.WFREnterWifiPasswordFragment

class ClickDispatcher(private val fragment: Fragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The fragment must match the action code, or the cast throws ClassCastException on click.
        when (action) {
            0 -> (fragment as ScanDeviceQrCodeFragment).codeScanner.startPreview()
            1 -> (fragment as TravAddNetworkFragment).navigatorLazy.value.popBackStack()
            else -> (fragment as WFREnterWifiPasswordFragment).hostActivityLazy.value.popBackStack()
        }
    }
}
