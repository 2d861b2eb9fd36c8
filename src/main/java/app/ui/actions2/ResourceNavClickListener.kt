/*
 * Click listener whose actionId picks the screen. With 0, the controller screen goes to the
 * resources destination and passes its model number. With any other value, the WFR internet-source
 * screen moves to the Wi‑Fi step when its pending choice allows it.
 */
package app.ui.actions2

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment
import com.pelrotix.halo.ui.wfr.WFRInternetSourceFragment
class ResourceNavClickListener(
    val target: Fragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as SingleBankControllerFragment
                // The model number goes under "model_number", the same key that
                // MultiActionClickListener uses for its resources navigation.
                val args = androidx.core.os.bundleOf("model_number" to fragment.deviceModelNumber)
                fragment.navController.navigate(R.id.resourcesFragment, args, null)
            }
            else -> {
                val fragment = target as WFRInternetSourceFragment
                // Only "wifi" and "wfrcontrol" navigate; any other pendingValue, empty included,
                // makes the click do nothing.
                if (fragment.pendingValue == "wifi" || fragment.pendingValue == "wfrcontrol") {
                    fragment.navController.navigate(
                        R.id.action_wfrInternetSourceFragment_to_wfrWifiFragment,
                        null,
                        null
                    )
                }
            }
        }
    }
}
