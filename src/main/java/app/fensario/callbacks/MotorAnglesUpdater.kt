/*
 * Shows the motor angle panel on the home screen and fills its three text fields once angles
 * arrive.
 */
package app.fensario.callbacks

import android.view.View
import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class MotorAnglesUpdater(
    private val homeFragment: FensarioHomeFragment
) : (CurrentAngles?) -> Unit {

    override fun invoke(motorAngles: CurrentAngles?) {
        // A null value leaves the panel and its shimmer as they are.
        motorAngles?.let {

            val binding = homeFragment.binding
            binding.motorAnglesLayout.visibility = View.VISIBLE
            FensarioHomeFragment.hideShimmer(binding.shimmerMotorAngles)

            // Raw values are divided by 100.0f, so a raw azimuth of 12345 is shown as 123.45.
            binding.tvAzimuth.text = (it.getAzimuth() / 100.0f).toString()
            binding.tvElevation.text = (it.getElevation() / 100.0f).toString()
            binding.tvSkew.text = (it.getSkew() / 100.0f).toString()
        }
    }
}
