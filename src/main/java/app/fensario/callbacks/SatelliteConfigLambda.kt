/*
 * Stores the received satellite configuration on the search view model. It fills the target
 * satellites text with the primary satellite and the two alternates.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioSearchFragment

internal class SatelliteConfigLambda(private val fragment: FensarioSearchFragment) : Function1<Any?, Unit> {
    override fun invoke(configObj: Any?) {
        // A null payload returns before the view model is touched, so the previous configuration
        // is kept.
        val config = configObj as FensarioSatelliteConfiguration? ?: return
        fragment.searchViewModel.satelliteConfiguration = config
        fragment.binding.tvTargetSatellites.text = fragment.getString(
            R.string.search_target_satellites,
            config.primarySatellite,
            config.alternateSatelliteOne,
            config.alternateSatelliteTwo,
        )
    }
}
