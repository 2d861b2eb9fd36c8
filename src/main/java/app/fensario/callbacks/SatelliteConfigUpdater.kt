/*
 * Keeps the latest satellite configuration on the home fragment, reveals the satellite info panel
 * and stops its shimmer. It labels the mode as multi-satellite or single-satellite. Null
 * configurations are ignored.
 */
package app.fensario.callbacks

import android.view.View
import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class SatelliteConfigUpdater(
    private val fragment: FensarioHomeFragment,
) : (FensarioSatelliteConfiguration?) -> Unit {

    override fun invoke(satelliteConfiguration: FensarioSatelliteConfiguration?) {
        if (satelliteConfiguration != null) {
            fragment.satelliteConfiguration = satelliteConfiguration
            fragment.binding.satelliteInfoLayout.visibility = View.VISIBLE
            FensarioHomeFragment.hideShimmer(fragment.binding.shimmerSatelliteInfo)

            // A nonzero first alternate is the only test for multi mode; the second alternate is
            // not checked.
            if (satelliteConfiguration.getAlternateSatelliteOne().toInt() != 0) {
                fragment.binding.tvSatelliteMode.text = fragment.getString(R.string.multi_sat)
            } else {
                fragment.binding.tvSatelliteMode.text = fragment.getString(R.string.single_sat)
            }
        }
    }
}
