/*
 * Suspends for three seconds in the caller's coroutine, then renders the no-GPS weather message
 * and its no-data icon on the dashboard.
 */
package app.home3

import app.events.NoDataWeatherRenderer
import com.pelrotix.halo.R
import kotlinx.coroutines.delay

internal class DelayedNoGpsWeatherMessage(private val home: DashboardFragment) {
    suspend fun run() {
        delay(3000L)
        NoDataWeatherRenderer(R.string.find_rv_no_gps_data, R.drawable.ic_no_weather_data).render(home)
    }
}
