/*
 * While the view model reports ready, this asks its lock to enable proximity mode about every 950
 * ms, and it cancels the caller's scope once ready turns false after a wait.
 */
package app.lock2

import com.pelrotix.halo.domain.lock.LockHomeViewModel
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class BleProximityLoop(
    private val viewModel: LockHomeViewModel
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        while(viewModel.ready) {
            Timber.d("Enabled sent")
            viewModel.lock?.changeProximityMode(true)
            delay(950L)
            if(!viewModel.ready) { coroutineScope.cancel() }
        }
    }
}
