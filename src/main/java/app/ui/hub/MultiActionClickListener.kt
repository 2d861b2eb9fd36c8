/*
 * Dispatches a click on selector, casting host to the fragment each case expects; another host
 * type throws ClassCastException. Selector 0 navigates up from add-network, 1 opens resources for
 * the lock, 2 opens the code-of-conduct policy details, and any other value dismisses
 * calibration's progress dialog and opens support.
 */
package app.ui.hub

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubWifiAddNetworkFragment
import com.pelrotix.halo.ui.lock.LockHomeFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

class MultiActionClickListener(val host: Fragment, val selector: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (selector) {
            0 -> (host as HubWifiAddNetworkFragment).navigationHelper.navigateUp()
            1 -> {
                // The lock's deviceId is passed under the key model_number.
                val bundle = androidx.core.os.bundleOf("model_number" to (host as LockHomeFragment).deviceId)
                host.navController.navigate(R.id.resourcesFragment, bundle, null)
            }
            2 -> (host as AccountSettingsFragment).navController.navigate(
                R.id.action_accountSettingsFragment_to_policyDetailsFragment,
                androidx.core.os.bundleOf(Pair("POLICY_SLUG", "rv-halo-code-of-conduct")),
                null
            )
            else -> {
                (host as FensarioCalibrateFragment).apply {
                    // The safe call skips dismissal when no progress dialog exists, and navigation
                    // still happens.
                    progressDialog?.dismiss()
                    navigationController.navigate(R.id.action_fensarioCalibrateFragment_to_supportFragment, null, null)
                }
            }
        }
    }
}
