/*
 * Writes each humidity reading into the fob fragment's label; a null reading shows as the text
 * null.
 */
package devtools

import com.pelrotix.halo.ui.devtools.FobDemoFragment

class HumidityCallback(private val fragment: FobDemoFragment) : ((Float?) -> Unit) {

    override fun invoke(humidity: Float?) {
        fragment.binding.humidity.text = "Humidity: $humidity"
    }

}
