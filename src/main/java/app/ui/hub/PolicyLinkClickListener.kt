/*
 * Dispatches a click on selector, with host cast to each case's fragment type. Selector 0
 * navigates up from add-network, 1 opens the lock's cached link in a browser, 2 opens the
 * privacy-policy details, and any other value navigates up from calibration.
 */
package app.ui.hub

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubWifiAddNetworkFragment
import com.pelrotix.halo.ui.lock.LockHomeFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

class PolicyLinkClickListener(val host: Fragment, val selector: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (selector) {
            0 -> (host as HubWifiAddNetworkFragment).navigationHelper.navigateUp()
            1 -> {
                // With an empty cachedText the click does nothing; any other text is parsed as a
                // URI and sent as an ACTION_VIEW intent.
                if ((host as LockHomeFragment).cachedText != "") {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(host.cachedText))
                    host.startActivity(browserIntent)
                }
            }
            2 -> (host as AccountSettingsFragment).navController.navigate(
                R.id.action_accountSettingsFragment_to_policyDetailsFragment,
                androidx.core.os.bundleOf(Pair("POLICY_SLUG", "privacy-policy")),
                null
            )
            else -> (host as FensarioCalibrateFragment).navigationController.navigateUp()
        }

    }
}
