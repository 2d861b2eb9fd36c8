/*
 * Navigates from the alert-settings screen to the ranges-info screen with a bundle whose type key
 * is temperature; the humidity action reuses the same navigation id, and only that value differs.
 */
package app.fragments

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment

class OpenTemperatureRangesInfoAction(
    private val fragment: TempHumidityAlertSettingsFragment,
) : () -> Unit {

    override fun invoke() {
        val bundle = bundleOf(
            Pair("type", "temperature")
        )
        fragment.findNavController().navigate(
            R.id.action_tempHumidityAlertSettingsFragment_to_tempHumidityRangesInfoFragment,
            bundle,
            null
        )
    }
}
