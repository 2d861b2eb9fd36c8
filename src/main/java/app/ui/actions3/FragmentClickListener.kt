/*
 * Dispatches a click by mode: 0 dismisses the fullscreen camera fragment, 1 opens the single-bank
 * controller's lastDeviceId as a URI through an ACTION_VIEW intent, and any other mode switches
 * the internet-source screen to ethernet. The fragment must be of the type its mode expects, or
 * the cast throws.
 */
package app.ui.actions3

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.WDAL.devices.wfr.enums.WFRInternetSource
import com.pelrotix.halo.ui.device.camera.CameraFullscreenFragment
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment
import com.pelrotix.halo.ui.wfr.WFRInternetSourceFragment

class FragmentClickListener(private val fragment: Fragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when (mode) {
            0 -> {
                val cameraFragment = fragment as CameraFullscreenFragment
                cameraFragment.dismiss()
            }
            1 -> {
                val sbFragment = fragment as SingleBankControllerFragment
                // An empty lastDeviceId does nothing, so no intent is started for a blank value.
                if (sbFragment.lastDeviceId != "") {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(sbFragment.lastDeviceId)
                    sbFragment.startActivity(intent)
                }
            }
            else -> {
                val wifiFragment = fragment as WFRInternetSourceFragment
                // Ethernet is chosen only when it is not already the pending value and its option
                // view is enabled.
                if(wifiFragment.pendingValue != "ethernet") {
                    if(wifiFragment.binding.ethernetOption.isEnabled)
                        wifiFragment.selectInternetSource(WFRInternetSource.ETH, false)
                }
            }
        }
    }
}
