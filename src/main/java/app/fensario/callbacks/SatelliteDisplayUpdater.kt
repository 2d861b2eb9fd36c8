/*
 * Mirrors a satellite configuration onto the advanced settings rows. A nonzero first alternate
 * selects multi-satellite mode, where all three values are shown separated by commas; otherwise
 * single mode shows only the primary. In both modes the row title is chosen from the primary
 * value, falls back to the dish string, and uses a separate table for each mode.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

class SatelliteDisplayUpdater(
    private val advSettingsFragment: FensarioAdvSettingsFragment
) : (FensarioSatelliteConfiguration?) -> Unit {

    override fun invoke(satelliteConfiguration: FensarioSatelliteConfiguration?) {
        if (satelliteConfiguration != null) {

            val viewBinding = advSettingsFragment.binding

            if (satelliteConfiguration.getAlternateSatelliteOne().toInt() != 0) {
                viewBinding.rsvSatelliteMode.setSelectedValue(advSettingsFragment.getString(R.string.multi_satellite))
                // For example, primary 9 with alternates 4 and 0 is shown as "9, 4, 0"; a zero
                // second alternate still appears.
                viewBinding.rsvSatellites.setSelectedValue(
                    "${
                        satelliteConfiguration.getPrimarySatellite().toInt()
                    }, ${satelliteConfiguration.getAlternateSatelliteOne().toInt()}, ${
                        satelliteConfiguration.getAlternateSatelliteTwo().toInt()
                    }"
                )
                // 111 appears only in this table and 82 only in the single-mode table, so the same
                // primary can get a different title in each mode.
                when (satelliteConfiguration.getPrimarySatellite().toInt()) {
                    111 -> viewBinding.rsvSatellites.setTitleText(advSettingsFragment.getString(R.string.shaw))
                    107 -> viewBinding.rsvSatellites.setTitleText(advSettingsFragment.getString(R.string.shaw))
                    101 -> viewBinding.rsvSatellites.setTitleText(advSettingsFragment.getString(R.string.direcTV))
                    91 -> viewBinding.rsvSatellites.setTitleText(advSettingsFragment.getString(R.string.bell))
                    else -> viewBinding.rsvSatellites.setTitleText(advSettingsFragment.getString(R.string.dish))
                }
            } else {
                viewBinding.rsvSatelliteMode.setSelectedValue(advSettingsFragment.getString(R.string.single_satellite))
                // Here the primary's own toString is used, not the toInt form used in the multi
                // branch.
                viewBinding.rsvSatellites.setSelectedValue(
                    satelliteConfiguration.getPrimarySatellite().toString()
                )
                when (satelliteConfiguration.getPrimarySatellite().toInt()) {
                    107 -> viewBinding.rsvSatellites.setTitleText(advSettingsFragment.getString(R.string.shaw))
                    101 -> viewBinding.rsvSatellites.setTitleText(advSettingsFragment.getString(R.string.direcTV))
                    91 -> viewBinding.rsvSatellites.setTitleText(advSettingsFragment.getString(R.string.bell))
                    82 -> viewBinding.rsvSatellites.setTitleText(advSettingsFragment.getString(R.string.bell))
                    else -> viewBinding.rsvSatellites.setTitleText(advSettingsFragment.getString(R.string.dish))
                }
            }
        }
    }
}
