/*
 * Handles the Bluetooth permission dialog's button. While scanning may still be requested, it
 * launches the scan permission request. Otherwise it opens this app's system details screen so the
 * user can grant the permission there.
 */
package app.ixberel

import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment

class BluetoothPermissionDialogAction(
    val batteryFragment: DualBankBatteryFragment,
    val scanPermitted: Boolean
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, id: Int) {
        if (scanPermitted) {
            batteryFragment.bluetoothScanPermissionLauncher.launch(
                "android.permission.BLUETOOTH_SCAN"
            )
        } else {
            val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI tells the details screen which app to show.
            intent.data =
                Uri.fromParts("package", batteryFragment.requireActivity().packageName, null)
            batteryFragment.startActivity(intent)
        }
        // The dialog closes in both branches, after the request or screen has been started.
        dialog.dismiss()
    }
}
