/*
 * Sends the chosen IDU power mode to the home model's fensario, waits three seconds, then sets a
 * one-shot true on disconnectResultLiveData; invoke lets the object run as a suspend block taking
 * a CoroutineScope, which it ignores.
 */
package app.fensario.coroutines

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.types.enums.IDUPowerMode
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PowerModeSetter(private val model: FensarioHomeViewModel, private val powerMode: IDUPowerMode, @Suppress("UNUSED_PARAMETER") completion: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run(){
        model.fensario?.setIduPowerMode(powerMode)

        // Reports after three seconds even when fensario is null.
        delay(3000)
        model.disconnectResultLiveData.value = OnceValue(true)
    }
}
