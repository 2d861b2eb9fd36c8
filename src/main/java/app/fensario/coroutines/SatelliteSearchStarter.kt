/*
 * Starts a search for the satellite whose id is given, using a configuration with the id first and
 * zeros after, coordinates of 0.0, and a one-shot searchStartedEvent five seconds later.
 */
package app.fensario.coroutines

import kotlinx.coroutines.CoroutineScope

import android.location.Location
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import com.pelrotix.halo.domain.fensario.FensarioAdvSettingsViewModel
import kotlinx.coroutines.delay
import logging.Logger2

class SatelliteSearchStarter(private val satelliteId: String, private val model: FensarioAdvSettingsViewModel, @Suppress("UNUSED_PARAMETER") completion: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run(){

        val location = Location("")
        location.longitude = 0.0
        location.latitude = 0.0

        // toShort throws NumberFormatException, before any search starts, for text that is not a
        // whole number from -32768 to 32767, such as "40000".
        val config = FensarioSatelliteConfiguration(satelliteId.toShort(), 0, 0)
        Logger2.log(config.toString())

        model.fensario?.startSearch(config, location.longitude, location.latitude, false, true)
        // Fires the event after five seconds even when fensario is null.
        delay(5000)

        model.searchStartedEvent.postValue(OnceValue(true))
    }
}
