/*
 * Dialog button handler that, when the flag is true, requests the Bluetooth scan permission
 * through the fragment's launcher and otherwise opens this app's page in system settings. The
 * dialog is dismissed in both cases.
 */
package app.ui.actions4

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

class BluetoothScanPermissionAction constructor(
        private val fragment: HubDeviceFragment,
        private val permissionGranted: Boolean
) : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialogInterface: DialogInterface, which: Int){
        when {
            permissionGranted -> {
                fragment.bluetoothScanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
            }
            else -> {
                val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package scheme with this app's package name points the settings screen at
                // this app's own details page.
                val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                intent.data = uri
                fragment.startActivity(intent)
            }
        }
        dialogInterface.dismiss()
    }


}
