/*
 * Writes each temperature reading into the fob fragment's label; a null reading shows as the text
 * null.
 */
package devtools

import com.pelrotix.halo.ui.devtools.FobDemoFragment

class TemperatureCallback(private val fragment: FobDemoFragment) : ((Float?) -> Unit) {

    override fun invoke(temperature: Float?) {
        fragment.binding.temperature.text = "Temperature: $temperature"
    }

}
