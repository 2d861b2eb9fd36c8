/*
 * Turns a toolbar or screen click into a navigation step chosen by an integer type. The steps are:
 * forward to cloud-service help, up from the toolbar's host, back to device search, or on to
 * antenna calibration. Each branch first casts target to the type it needs, and the cast throws if
 * the type does not match.
 */
package halo.ui.clicks

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.cloudconnection.HubCloudServicesFragment
import com.pelrotix.halo.ui.searchfordevice.ManufacturerDevicesFragment
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.Navigation

/**
 * target is Any because type 1 takes the toolbar itself; 0 expects HubCloudServicesFragment, 2
 * ManufacturerDevicesFragment, anything else FensarioAdvSettingsFragment.
 */
class ToolbarNavClickListener(
    val target: Any,
    val clickType: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val fragment = target as HubCloudServicesFragment
                val controller = fragment.contentLazy.value
                controller.navigate(R.id.action_ConnectCloudFragment_to_hubWithCloudServiceFragment, null, null)
            }

            1 -> {
                val toolbar = target as MaterialToolbar
                // Navigation.findNavController searches upward from the toolbar's view for a
                // NavController, so the toolbar must sit inside a navigation host's view
                // hierarchy.
                Navigation.findNavController(toolbar).navigateUp()
            }

            2 -> {
                // With inclusive set to false, every destination above searchForDevicesFragment is
                // popped, and that screen stays on the stack.
                NavHostFragment.findNavController(target as ManufacturerDevicesFragment)
                    .popBackStack(R.id.searchForDevicesFragment, false)
            }

            else -> {
                val adv = (target as FensarioAdvSettingsFragment)
                // As in HubNavClickListener, a running antenna search shows the stow dialog
                // instead of opening calibration.
                if (adv.isAntennaSearching) {
                    adv.showStowDialog()
                } else {
                    val controller = adv.navController
                    controller.navigate(R.id.action_fensarioAdvSettingsFragment_to_fensarioCalibrateFragment, null, null)
                }
            }
        }
    }
}
