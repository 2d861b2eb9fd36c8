/*
 * Writes each battery reading into the fob fragment's battery label; a null reading shows as the
 * text null.
 */
package devtools

import com.pelrotix.halo.ui.devtools.FobDemoFragment

class BatteryCallback(private val fragment: FobDemoFragment) : ((Float?) -> Unit) {

    override fun invoke(percentage: Float?) {
        fragment.binding.batteryPercentage.text = "Battery Percentage: $percentage"
    }
}
