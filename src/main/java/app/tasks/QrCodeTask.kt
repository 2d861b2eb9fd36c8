/*
 * Runnable that takes a scanned QR code result and trims its text into a device identifier. It
 * stores the identifier on the ScanDeviceQrCodeFragment and launches a device lookup in the
 * fragment's view model. Every kind takes this single path.
 */
package app.tasks

import android.view.Surface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.pelrotix.halo.domain.scanerdeviceqrcode.ScanDeviceQrCodeViewModel
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment
import logging.Logger2 as Logger
import app.AppShell
import com.google.zxing.Result
import app.scan.ScanDeviceQrCodeLambda

class QrCodeTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val fragment = first as ScanDeviceQrCodeFragment
                val scanResult = second as Result
                var identifier = scanResult.text
                // Codes longer than 12 characters (other than 15) keep only the part before the first space
                if (identifier.length != 12 && identifier.length != 15 && identifier.length > 12) {
                    val strings = identifier.split(" ")
                    identifier = strings[0]
                }
                fragment.deviceIdentifier = identifier
                Logger.debug("QR code: ${fragment.deviceIdentifier}")
                val viewModel = fragment.viewModel.value as ScanDeviceQrCodeViewModel
                val deviceIdentifier = identifier
                val request = AppShell()
                // Appends the device type, family and connectivity fields to the request's field
                // list, trailing comma included.
                request.fields = request.fields + "variant.device.type,variant.device.family,variant.device.connectivityModes,"
                viewModel.viewModelScope.launch(viewModel.dispatchers.strings) { ScanDeviceQrCodeLambda(viewModel, deviceIdentifier, request)() }
            }
        }
    }
}
