/*
 * Resets the home screen's ODU card to a not-connected look. It shows the status message for the
 * given code, replaces motor angles and satellite details with dashes, disables the action buttons
 * and restarts the card's shimmers. It acts only while isOduConnected is true and leaves that flag
 * unchanged.
 */
package app.fensario.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import fensario.firmware.FensarioTables

class OduDisconnectedRunnable(
    private val fragment: FensarioHomeFragment,
    private val statusCode: Int
) : Runnable {
    override fun run() {
        if (fragment.isOduConnected) {
            fragment.binding.run {
                // ODU card status
                oduStatusText.text = FensarioTables.oduStatusMessages[statusCode]
                oduStatusRow.setVisibility(View.VISIBLE)
                oduNotConnectedText.text = fragment.getString(R.string.odu_not_connected)
                // ODU card motor angles
                motorAnglesRow.setVisibility(View.VISIBLE)
                azimuthValue.text = fragment.getString(R.string.placeholder_dash)
                skewValue.text = fragment.getString(R.string.placeholder_dash)
                polarizationValue.text = fragment.getString(R.string.placeholder_dash)
                // ODU card satellite info
                satelliteNameValue.text = fragment.getString(R.string.placeholder_dash)
                satelliteSignalValue.text = fragment.getString(R.string.placeholder_dash)
                satelliteInfoRow.setVisibility(View.VISIBLE)
                // ODU card action buttons
                stowButton.isEnabled = false
                raiseButton.isEnabled = false
                searchButton.isEnabled = false
                FensarioHomeFragment.startShimmer(shimmerODUStatus)
                FensarioHomeFragment.startShimmer(shimmerMotorAngles)
                FensarioHomeFragment.startShimmer(shimmerSatelliteInfo)
            }
        }
    }
}
