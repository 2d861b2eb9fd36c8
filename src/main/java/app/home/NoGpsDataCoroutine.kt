/*
 * Shows a no GPS data message in the fragment's drawer after three seconds, as a suspend call made
 * from a coroutine.
 */
package app.home

import com.pelrotix.halo.R
import app.events.NoDataWeatherRenderer
import kotlinx.coroutines.delay

class NoGpsDataCoroutine(
    private val fragment: GeoFragment
) {
    //---------------------------------------------------------------------------------------------
    //  Displays a No Data message after a 3 second delay.
    //---------------------------------------------------------------------------------------------
    suspend operator fun invoke() {
        // If the calling coroutine is cancelled during this wait, delay throws and the message is
        // never rendered.
        delay(3000L)
        NoDataWeatherRenderer(R.string.find_rv_no_gps_data, R.drawable.ic_no_weather_data).renderDrawer(fragment)
    }
}
