/*
 * Shows the satellite configuration in the firmware details text field as three comma-separated
 * whole numbers, the primary first and then both alternates. A null configuration leaves the text
 * unchanged.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import com.pelrotix.halo.ui.fensario.FensarioFirmwareDetailsFragment

class SatelliteConfigTextUpdater(private val fragment: FensarioFirmwareDetailsFragment) : (Any?) -> Unit {
    override fun invoke(cfgObj: Any?) {
        val cfg = cfgObj as FensarioSatelliteConfiguration?
        if (cfg != null) {
            fragment.binding.satelliteText.setText("${cfg.primarySatellite.toInt()}, ${cfg.alternateSatelliteOne.toInt()}, ${cfg.alternateSatelliteTwo.toInt()}")
        }
    }
}
