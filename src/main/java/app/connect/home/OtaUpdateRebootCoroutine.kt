/*
 * Posts DOWNLOAD_VALIDATED and then, after 2.5 seconds, REBOOTING to the view model, so observers
 * see both states in that order.
 */
package app.connect.home

import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.domain.connect.ConnectOTAViewModel
import kotlinx.coroutines.delay

class OtaUpdateRebootCoroutine(
    private val viewModel: ConnectOTAViewModel
) {

    suspend fun execute(
    ) {
        viewModel.postOtaState(OTAUpdateState.DOWNLOAD_VALIDATED)
        delay(2500)
        viewModel.postOtaState(OTAUpdateState.REBOOTING)
    }
}
