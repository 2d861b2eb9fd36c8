package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.ODUStatus
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

/**
 * Handles ODU status updates for the advanced fensario settings fragment.
 * Sets [FensarioAdvSettingsFragment.isAntennaSearching] when the ODU reports status 10611.
 */
class OduStatusHandler3(private val fragment: FensarioAdvSettingsFragment) : (ODUStatus?) -> Unit {

    override fun invoke(status: ODUStatus?) {
        // Null leaves the flag unchanged. Any status other than 10611 clears it.
        status?.let { fragment.isAntennaSearching = it.oduStatus == 10611 }
    }
}
