/*
 * Calls startStow on the current device, if there is one, then after a fixed 3000 ms wait
 * publishes a one-shot true on connectResultLiveData, whether or not a device was present.
 */
package app.fensario.coroutines

import kotlinx.coroutines.CoroutineScope

import app.notifications.OnceValue
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.delay

class StartStowTask(
    private val model: FensarioHomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        model.fensario?.startStow()
        delay(3000)
        model.connectResultLiveData.value =
            OnceValue(true)
    }
}
