/*
 * Handles a click in the controller screen's Bluetooth permission dialog. When granted is true it
 * requests BLUETOOTH_SCAN through the fragment's launcher. Otherwise it opens this app's system
 * settings page so the user can change the permission there.
 */
package app.ixberel

import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

class ControllerBluetoothPermissionDialog(
    private val fragment: DualBankControllerFragment,
    private val granted: Boolean
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        if (granted) {
            fragment.bluetoothScanPermissionLauncher.launch(android.Manifest.permission.BLUETOOTH_SCAN)
        } else {
            val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The "package" scheme with the app's package name selects this app's details
                // page.
                data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
            }
            fragment.startActivity(intent)
        }
        // Dismisses in both branches, after the launch or settings start.
        dialog.dismiss()
    }
}
