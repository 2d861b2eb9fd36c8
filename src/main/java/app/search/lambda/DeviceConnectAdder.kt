/*
 * Sends a connect request for a device and, on success, loads its variant; otherwise it logs the
 * message and reports "error".
 */
package app.search.lambda

import com.pelrotix.halo.domain.searchfordevice.DeviceConnectAddViewModel

class DeviceConnectAdder(private val viewModel: DeviceConnectAddViewModel, private val deviceId: String, private val macAddress: String?, private val serialNumber: String) {
    suspend fun execute() {
        // There is no try/catch here, so exceptions from connect or fetch reach the caller.
        viewModel.connectDeviceRepository.qrCodeService.connect(
            deviceId, macAddress, serialNumber
        ).let { viewModel.connectDeviceRepository.requestHandler.fetch(it, true) }.run {
            // Only response code 201 counts as success
            if (responseCode == 201) {
                viewModel.loadDeviceVariant(deviceId)
            } else {
                timber.log.Timber.d(message)
                // Every other response code, 200 included, ends here.
                viewModel.connectErrorState.l("error")
            }
        }
    }
}
