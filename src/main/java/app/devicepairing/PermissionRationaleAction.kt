/*
 * Dialog button handler for the location permission on the QR-detected screen. It either requests
 * fine location again or opens this app's settings page, then closes the dialog.
 */
package app.devicepairing

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class PermissionRationaleAction(
    private val showRationale: Boolean,
    private val fragment: AddDeviceQrDetectedFragment
) : (DialogInterface, Number) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Number) {
        p2.toInt() // consume
        // True relaunches the request, while false opens the app details screen for this package.
        if (showRationale) {
            fragment.locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
            }
            fragment.startActivity(intent)
        }
        p1.dismiss()
    }
}
