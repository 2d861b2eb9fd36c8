/*
 * Starts a satellite search for the advanced-settings model: the selected satellite code picks one
 * of six fixed configurations or an all-zero fallback, the search starts at coordinates of 0.0,
 * and after the caller's delay a one-shot searchStartedEvent is posted.
 */
package app.fensario.coroutines

import kotlinx.coroutines.CoroutineScope

import android.location.Location
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import com.pelrotix.halo.domain.fensario.FensarioAdvSettingsViewModel
import kotlinx.coroutines.delay

class SatelliteModeSearch(private val model: FensarioAdvSettingsViewModel, private val delayMillis: Long, @Suppress("UNUSED_PARAMETER") completion: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run(){

        // Map the selected satellite code to its search configuration
        val config = when (model.selectedSatellite){
            "1", "2", "12", "18" -> {
                // Codes in one branch share a configuration, so "12" starts the same search as
                // "1".
                FensarioSatelliteConfiguration(119,110,129)
            }
            "3", "4", "11" -> {
                FensarioSatelliteConfiguration(101, 110, 119)
            }
            "6", "7", "23", "17" -> {
                FensarioSatelliteConfiguration(91, 82, 0)
            }
            "8", "13" -> {
                FensarioSatelliteConfiguration(111, 107, 0)
            }
            "10", "14" -> {
                FensarioSatelliteConfiguration(101, 99, 103)
            }
            "16" -> {
                FensarioSatelliteConfiguration(61, 72, 0)
            }
            else -> {
                // Any code not listed above, such as "5", falls through to this configuration.
                FensarioSatelliteConfiguration(0, 0, 0)
            }
        }

        // Both coordinates are set to 0.0 here and then read back as the startSearch arguments.
        val location = Location("")
        location.longitude = 0.0
        location.latitude = 0.0

        model.fensario?.startSearch(config, location.longitude, location.latitude, false, true)
        // The caller picks the wait. The event fires after it even when fensario is null, so it
        // does not confirm the search.
        delay(delayMillis)
        model.searchStartedEvent.postValue(OnceValue(true))
    }
}
