/*
 * Navigates from the temperature and humidity screen to its alert settings, passing along the
 * device identifier and parent family name.
 */
package app.fragments

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

class TempHumidityOpenAlertSettingsAction(
    private val fragment: TempHumidityFragment,
) : () -> Unit {

    override fun invoke() {
        // The destination receives these two values under these keys, and no navigation options
        // are given.
        val bundle = bundleOf(
            "device_identifier" to fragment.deviceIdentifier,
            "device_parent_family" to fragment.deviceParentFamilyName
        )
        fragment.findNavController().navigate(
            R.id.action_tempHumidityFragment_to_tempHumidityAlertSettingsFragment,
            bundle,
            null
        )
    }
}
