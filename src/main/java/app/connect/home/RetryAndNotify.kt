/*
 * Waits two seconds, then activates a plan with the cipher text as the serial and the pending
 * value as the iccid.
 */
package app.connect.home

import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

suspend fun retryAndNotify(viewModel: ConnectHomeViewModel, cipherText: String, scope: CoroutineScope) {
    // Returns without waiting or calling anything when nothing is pending.
    val body = viewModel.deviceSerialPending ?: return
    delay(2000)
    val _request = viewModel.simRepository.treasuryService.activatePlan(
        serialNo = cipherText,
        iccid = body,
    )
    val _response = viewModel.simRepository.remoteSource.execute(
        call = _request,
        expectBody = true
    )

    // Every outcome, including a missing code, cancels the scope.
    when (_response.responseCode) {
        null -> {
            scope.cancel()
        }
        200 -> {
            scope.cancel()
        }
        else -> {
            scope.cancel()
        }
    }
}
