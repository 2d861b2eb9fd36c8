package app.fensario.callbacks

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/**
 * Handles taps on the Bluetooth-permission dialog.
 * With [showRationale] set, asks for the permission again; otherwise opens the app-detail settings.
 * The dialog is dismissed either way.
 */
class BluetoothPermissionDialogListener(
    private val fragment: FensarioHomeFragment,
    private val showRationale: Boolean
) : ((Any, Any) -> Unit) {

    override fun invoke(dialog: Any, which: Any) {
        val d = dialog as DialogInterface
        (which as Number).toInt()

        if (showRationale) {
            // The rationale path asks again for BLUETOOTH_SCAN only.
            fragment.bluetoothPermissionLauncher.launch(
                Manifest.permission.BLUETOOTH_SCAN
            )
        } else {
            // Without rationale the prompt is not shown again, so the user is sent to this app's
            // detail settings, addressed by package name.
            IntentFactory.actionIntent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            ).also {
                it.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
            }.also { intent ->
                fragment.startActivity(intent)
            }
        }
        // Runs after either branch, so the dialog never stays open.
        d.dismiss()
    }
}
