/*
 * Waits 2.5 seconds, posts a true azimuth result and zeroes the azimuth offset; the class below
 * wraps that function as a block to pass to launch.
 */
package app.fensario.coroutines

import com.pelrotix.halo.domain.fensario.FensarioAdjustViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.notifications.OnceValue

suspend fun FensarioAdjustViewModel.fensarioAdjustDelay() {
    // If the launching job is cancelled during this wait, neither the post nor the offset reset
    // happens.
    delay(2500L)
    azimuthResult.postValue(OnceValue(true))
    azimuthOffset = 0.0
}

/** [fensarioAdjustDelay] as a coroutine block for `launch(..., block = FensarioAdjustDelay(model, null))`. */
class FensarioAdjustDelay(private val model: FensarioAdjustViewModel, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.fensarioAdjustDelay()
}
