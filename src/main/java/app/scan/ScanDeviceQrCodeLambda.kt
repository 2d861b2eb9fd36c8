/*
 * Looks up a scanned QR code, passing the given AppShell as the request, and reports loading,
 * success or error through qrScanState.
 */
package app.scan

import app.AppShell
import app.mapping4.toPayload
import app.mapping4.toSummary
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.scanerdeviceqrcode.ScanDeviceQrCodeViewModel

class ScanDeviceQrCodeLambda(
    private val viewModel: ScanDeviceQrCodeViewModel,
    private val qrCode: String,
    private val request: AppShell,
) {
    suspend operator fun invoke() {
        // Loading is published before the suspending fetch, so observers see it while the fetch
        // runs.
        viewModel.qrScanState.value = Resource.loading()
        try {
            val result = viewModel.deviceRepository.fetchQrCode(qrCode, request)
            // Null data is reported as an error with empty text, unlike a thrown exception, which
            // carries its localized message.
            result.data?.let { qrCode ->
                viewModel.qrScanState.value = Resource(LoadState.SUCCESS, qrCode.toSummary().toPayload(), null, null)
            } ?: run {
                viewModel.qrScanState.value = Resource(LoadState.ERROR, null, "", null)
            }
        } catch (e: Exception) {
            viewModel.qrScanState.value = Resource(LoadState.ERROR, null, e.localizedMessage ?: "", null)
        }
    }
}
