/*
 * Coroutine body that acts as a timeout: it waits 7.5 seconds, and if no configs have arrived by
 * then it reports a connection problem.
 */
package app.temphumidity

import com.pelrotix.halo.domain.temphumidity.TempHumidityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class TempHumidityDelayLambda(val viewModel:TempHumidityViewModel): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(7500L)

        // Nothing arrived in time: stop loading and report the connection problem
        if (viewModel.configList.isEmpty()) {
            viewModel.loadingEvents.postValue(false)
            viewModel.connectionEvents.postValue(true)
        }
        // Runs whether or not the list was empty, so every coroutine in the passed scope is
        // cancelled once the wait ends.
        scope.cancel(null)
    }
}
