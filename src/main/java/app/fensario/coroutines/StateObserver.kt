/*
 * Feeds the device's state flow into a StateCollector, which may cancel the given scope; returns
 * at once if there is no device or no flow.
 */
package app.fensario.coroutines

import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.CoroutineScope

class StateObserver(
    private val model: FensarioHomeViewModel
) {
    suspend fun observe(
        scope: CoroutineScope
    ) {
        val fensario = model.fensario ?: return
        val flow = fensario.state ?: return
        flow.collect(StateCollector(model, scope))
    }
}
