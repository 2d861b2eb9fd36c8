/*
 * Waits 7.5 seconds; if shadow history is still empty, it stops loading and flags offline. Either
 * way it then cancels the given scope and its coroutines.
 */
package app.contact

import com.pelrotix.halo.domain.dorteto.DorteToViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

object DorteToDelayJob {
    internal suspend fun run(viewModel: DorteToViewModel, scope: CoroutineScope) {
        delay(7500)
        if (viewModel.shadowHistory.isEmpty()) {
            viewModel.setLoading(false)
            viewModel.offline.value = true
        }
        scope.cancel()
    }

}
