/*
 * Maps a click on the hub, device-search, antenna-settings or Wi-Fi screen to a navigation step
 * chosen by an integer type. Type 0 and the fallback type both move up one level, and type 1 opens
 * the full device list. Type 2 either shows the stow prompt or moves on to raising the antenna.
 */
package halo.ui.clicks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.cloudconnection.HubCloudServicesFragment
import com.pelrotix.halo.ui.searchfordevice.ManufacturerDevicesFragment
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import com.pelrotix.halo.ui.wfr.WFRWifiFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * clickType fixes the expected fragment: 0 HubCloudServicesFragment, 1
 * ManufacturerDevicesFragment, 2 FensarioAdvSettingsFragment, anything else WFRWifiFragment; a
 * mismatch throws ClassCastException.
 */
class HubNavClickListener(
    val fragment: Fragment,
    val clickType: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val controller = (fragment as HubCloudServicesFragment).contentLazy.value
                controller.navigateUp()
            }

            1 -> {
                // Navigates straight to a destination id rather than through an action, with no
                // arguments or options.
                NavHostFragment.findNavController(fragment as ManufacturerDevicesFragment)
                    .navigate(R.id.allDeviceFragment, null, null)
            }

            2 -> {
                val adv = (fragment as FensarioAdvSettingsFragment)
                // While an antenna search is running, the stow dialog is shown instead of
                // navigating; the raise-antenna screen opens only when no search is running.
                if (adv.isAntennaSearching) {
                    adv.showStowDialog()
                } else {
                    val controller = adv.navController
                    controller.navigate(R.id.action_fensarioAdvSettingsFragment_to_fensarioRaiseAntennaFragment, null, null)
                }
            }

            else -> {
                NavHostFragment.findNavController(fragment as WFRWifiFragment).navigateUp()
            }
        }
    }
}
