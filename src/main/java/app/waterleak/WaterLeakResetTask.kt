/*
 * Runs as a suspend function over a scope: after 7.5 seconds with nothing pending, it ends loading
 * and shows the no-data state.
 */
package app.waterleak

import com.pelrotix.halo.domain.sytavik.SytaVikViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class WaterLeakResetTask(private val viewModel: SytaVikViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(7500L)
        if (viewModel.pendingItems.isEmpty()) {
            viewModel.loading.value = false
            viewModel.noData.value = true
        }
        // Cancels the given scope in both branches, so its job and children stop as well.
        scope.cancel()
    }
}
