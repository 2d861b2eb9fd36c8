/*
 * Waits two seconds, then asks the treasury service to activate a plan for the serial number and
 * the stored registration id, and cancels the given scope once the fetch returns, whatever its
 * response code.
 */
package app.wfr.home

import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

suspend fun delayedIccidRequest(scope: CoroutineScope, viewModel: WFRHomeViewModel, serialNumber: String) {
    // A null or empty registration id returns at once, before the delay, and leaves the scope
    // running.
    val iccid = viewModel.registrationId?.takeIf { it.isNotEmpty() } ?: return
    delay(2000)
    val wi = viewModel.wifiService
    val call = wi.treasuryService.activatePlan(serialNumber, iccid)
    val rootResponse = wi.remoteSource.fetch(call, true)
    if (rootResponse.responseCode == 200) {
        scope.cancel()
    } else {
        scope.cancel()
    }
}

/** [delayedIccidRequest] as a launch block, in the scope it cancels. */
fun DelayedIccidRequest(viewModel: WFRHomeViewModel, serialNumber: String): suspend CoroutineScope.() -> Unit =
    { delayedIccidRequest(this, viewModel, serialNumber) }
