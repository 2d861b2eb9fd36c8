/*
 * Click listener that makes one of three navigation moves, chosen by a fixed case number: it pops
 * the back stack, goes to the all-device destination or navigates up. It casts the held fragment
 * only when the click happens.
 */
package app.ui.hub

import android.view.View
import androidx.fragment.app.Fragment
import app.devicesearch.ManufacturerDevicesFragment2
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HelpWithWifiFragment
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

/**
 * caseId 0 expects HelpWithWifiFragment, 1 ManufacturerDevicesFragment2, anything else
 * FensarioAdvSettingsFragment. Any other fragment throws ClassCastException on click.
 */
class HelpWifiClickListener(val target: Fragment, val caseId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseId) {
            0 -> {
                val target = target as HelpWithWifiFragment
                target.findNavController().popBackStack()
            }
            1 -> {
                val target = target as ManufacturerDevicesFragment2
                // Case 1 moves forward to the all-device destination with no arguments or options
                // instead of returning.
                target.findNavController().navigate(R.id.allDeviceFragment, null, null)
            }
            else -> {
                val target = target as FensarioAdvSettingsFragment
                target.navController.navigateUp()
            }
        }
    }
}
