/*
 * Picks one of three navigation actions from index and casts the held fragment to the type that
 * action needs, so a fragment of any other type makes the cast throw.
 */
package app.ota.ui

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.ota.UpdateDeviceFragment
import com.pelrotix.halo.ui.settings.DeviceAlertSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import androidx.navigation.fragment.NavHostFragment

class FragmentClickListener(
    val fragment: Fragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            // Index 0 goes from the update screen to the hub Wi-Fi screen.
            0 -> {
                (fragment as UpdateDeviceFragment).navController.navigate(
                    R.id.action_updateDeviceFragment_to_HubConnectWifiFragment,
                    null,
                    null
                )
            }

            1 -> {
                // Index 1 pops the alert settings screen off the back stack.
                NavHostFragment.findNavController(fragment as DeviceAlertSettingsFragment).navigateUp()
            }

            else -> {
                // Any other index, negative ones included, lands here, and after this cast the
                // fragment is used as a home fragment.
                fragment as FensarioHomeFragment
                // Navigate to firmware details on banner click
                if (fragment.binding.updateBanner.updateLayout.isVisible && fragment.updateAvailable) {
                    fragment.navController.navigate(
                        R.id.action_fensarioHomeFragment_to_fensarioFirmwareDetailsFragment,
                        null,
                        null
                    )
                }
            }
        }
    }
}
