/*
 * Turns the scan lookup Resource into UI changes on the scan screen. LOADING shows the progress
 * bar. SUCCESS hides it, builds navigation arguments from the scanned DeviceQrCode and navigates
 * through scannerLazy to the detected-device screen. ERROR hides it and shows a device-not-found
 * alert handled by ScannerDialogAction. Other statuses are ignored.
 */
package app.devicepairing

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment
import device3.DeviceQrCode
import logging.Logger2
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import androidx.core.os.bundleOf

/** Observer: drive the loading overlay and navigate to the detected-device screen. */
class ScanStateObserver(private val f: ScanDeviceQrCodeFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val resource = value as Resource<*>
        with(f) {
            when (resource.status) {
                LoadState.LOADING -> viewBinding.progressBar.visibility = View.VISIBLE
                LoadState.SUCCESS -> {
                    viewBinding.progressBar.visibility = View.INVISIBLE
                    // Missing data or nested fields fall back to an empty identifier and a
                    // connectivity mode of -1. Only the first connectivity mode is passed: for
                    // example, modes with ids 3 and 5 give 3.
                    val qrCode = resource.data as DeviceQrCode?
                    val args = bundleOf(
                        "qr_code_identifier" to (qrCode?.variant?.identifier?.name ?: ""),
                        "device_identifier" to deviceIdentifier,
                        "device_connectivity_mode" to (qrCode?.variant?.device?.connectivityMode?.firstOrNull()?.id
                            ?: -1)
                    )
                    Logger2.instance.debug(args.toString())
                    scannerLazy.value.navigate(R.id.addDeviceQrDetectedFragment, args, null)
                }
                LoadState.ERROR -> {
                    viewBinding.progressBar.visibility = View.INVISIBLE
                    FragmentDialogs.showAlertDialog(f, getString(R.string.device_not_found_title), getString(R.string.device_not_found_comment), getString(R.string.dialog_ok), ScannerDialogAction(f))
                }
                else -> {}
            }
        }
    }
}
