/*
 * Dialog button handler on the QR scanning screen that either asks again for the camera permission
 * or opens this app's system settings page, then closes the dialog.
 */
package app.devicepairing

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment

class CameraPermissionAction(
    private val showSettings: Boolean,
    private val fragment: ScanDeviceQrCodeFragment
) : (DialogInterface, Number) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Number) {
        p2.toInt() // consume value
        if (!showSettings) {
            // Only when showSettings is false and the registry reports the camera as denied does
            // it open app details settings; every other case relaunches the request.
            if (fragment.viewModel.value.permissionRegistry.isCameraDenied()) {
                val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                }
                fragment.startActivity(intent)
            } else {
                fragment.permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        } else {
            fragment.permissionLauncher.launch(Manifest.permission.CAMERA)
        }

        p1.dismiss()
    }
}
