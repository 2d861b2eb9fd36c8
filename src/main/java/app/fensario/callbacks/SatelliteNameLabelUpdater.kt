/*
 * Shows the home screen satellite name by looking up each non-null value in the receiver model
 * code table; null values leave the label unchanged.
 */
package app.fensario.callbacks

import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import fensario.firmware.FensarioTables

class SatelliteNameLabelUpdater(
    private val homeFragment: FensarioHomeFragment,
) : (String?) -> Unit {

    override fun invoke(value: String?) {
        if (value != null) {
            val satelliteLabel = FensarioTables.receiverModelCodes[value]
            homeFragment.binding.tvSatelliteName.text = satelliteLabel
        }
    }

}
