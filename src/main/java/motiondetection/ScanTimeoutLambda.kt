/*
 * Waits 7.5 seconds, and if no pending configs have arrived by then, stops loading and raises the
 * no-data event before cancelling the receiver scope.
 */
package motiondetection

import com.pelrotix.halo.domain.motiondetection.MotionDetectionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

suspend fun CoroutineScope.ScanTimeoutLambda(viewModel: MotionDetectionViewModel) {
    delay(7500)
    if (viewModel.pendingConfigs.isEmpty()) {
        viewModel.loadingEvent.value = false
        viewModel.noDataEvent.value = true
    }
    cancel()
}
