/*
 * Waits 2.5 seconds, posts a true reset-finished value and zeroes the elevation offset; the class
 * below wraps that function as a block to pass to launch.
 */
package app.fensario.coroutines

import com.pelrotix.halo.domain.fensario.FensarioAdjustViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.notifications.OnceValue

suspend fun FensarioAdjustViewModel.fensarioAdjustResetDelay() {
    // If the launching job is cancelled during this wait, resetFinished is not posted and
    // elevationOffset is not cleared.
    delay(2500L)
    resetFinished.postValue(OnceValue(true))
    elevationOffset = 0.0
}

/** [fensarioAdjustResetDelay] as a coroutine block for `launch(..., block = FensarioAdjustResetDelay(model, null))`. */
class FensarioAdjustResetDelay(private val model: FensarioAdjustViewModel, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.fensarioAdjustResetDelay()
}
