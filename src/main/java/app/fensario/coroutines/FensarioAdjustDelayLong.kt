/*
 * Waits 5 seconds, posts a true skew result and zeroes the skew offset; the class below wraps that
 * function as a block to pass to launch.
 */
package app.fensario.coroutines

import com.pelrotix.halo.domain.fensario.FensarioAdjustViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.notifications.OnceValue

suspend fun FensarioAdjustViewModel.fensarioAdjustDelayLong() {
    // If the launching job is cancelled during the 5000 ms wait, skewResult is not posted and
    // skewOffset keeps its value.
    delay(5000L)
    skewResult.postValue(OnceValue(true))
    skewOffset = 0.0
}

/** [fensarioAdjustDelayLong] as a coroutine block for `launch(..., block = FensarioAdjustDelayLong(model, null))`. */
class FensarioAdjustDelayLong(private val model: FensarioAdjustViewModel, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.fensarioAdjustDelayLong()
}
