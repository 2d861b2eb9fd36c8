/*
 * Routes a click to one of four actions picked by the integer code given at construction:
 * navigating from the hub screen to Wi-Fi setup, opening the manufacturer's URL through an
 * ACTION_VIEW intent, navigating to order history, or opening search with the stowed flag.
 */
package app.ui.listeners2

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import symeza.SetupStep

// Shared click listener; `action` selects which fragment's handler runs.
class ActionClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each code expects its own fragment type, and a mismatch throws ClassCastException. Any
        // code other than 0–3 takes the FensarioHomeFragment branch.
        when (action) {
            1 -> with(fragment as HubDeviceFragment) {
                // Nothing happens until launchHandled is set; then, unless the hub is already
                // Connected, the connection step is reset to FirstLaunch before navigating.
                if (launchHandled) {
                    if (launchState != SetupStep.Connected)
                        hubDataConnectionViewModel.connectionStep.value = SetupStep.FirstLaunch
                    navController.navigate(R.id.action_hubDeviceFragment_to_hubConnectWifiFragment, null, null)
                }
            }
            2 -> with(fragment as MotionDetectionFragment) {
                // If there is no registration state or any link in the variant, device,
                // manufacturer chain is null, the click does nothing.
                motionDetectionViewModel.registrationState.value?.let {reg ->
                    val url = reg.variant
                        ?.device
                        ?.manufacturer
                        ?.manufacturerUrl
                    if (url != null)
                        startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(url)
                        })

                }
            }
            3 -> with(fragment as AccountSettingsFragment) {
                navController.navigate(R.id.action_accountSettingsFragment_to_orderHistoryFragment, null, null)
            }
            else -> with(fragment as FensarioHomeFragment) {
                // The stowed value travels in the navigation arguments under the "is_stowed" key.
                val bundle = bundleOf( Pair("is_stowed", stowed))
                navController.navigate(R.id.action_fensarioHomeFragment_to_fensarioSearchFragment, bundle, null)
            }
        }
    }
}
