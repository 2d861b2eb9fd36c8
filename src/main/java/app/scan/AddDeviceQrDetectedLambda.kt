/*
 * Runs one QR lookup for the add-device flow and reports loading, success or error through the
 * view model's qrDetectedState.
 */
package app.scan

import app.mapping4.toPayload
import app.mapping4.toSummary
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.scanerdeviceqrcode.AddDeviceQrDetectedViewModel

class AddDeviceQrDetectedLambda(
    private val viewModel: AddDeviceQrDetectedViewModel,
    private val qrCode: String,
) {
    suspend operator fun invoke() {
        // Loading is published before the suspending fetch, so observers see it while the fetch
        // runs.
        viewModel.qrDetectedState.value = Resource.loading()
        try {
            val result = viewModel.deviceRepository.fetchQrCode(qrCode, viewModel.deviceQuery)
            // Success needs non-null data; null data becomes an error carrying result.message,
            // which reads "null" when that message is null.
            result.data?.let { qrCode ->
                viewModel.qrDetectedState.value = Resource(LoadState.SUCCESS, qrCode.toSummary().toPayload(), null, null)
            } ?: run {
                viewModel.qrDetectedState.value = Resource(LoadState.ERROR, null, result.message.toString(), null)
            }
        } catch (e: Exception) {
            // A thrown exception also ends as an error, with empty text when it has no localized
            // message.
            viewModel.qrDetectedState.value = Resource(LoadState.ERROR, null, e.localizedMessage ?: "", null)
        }
    }
}
