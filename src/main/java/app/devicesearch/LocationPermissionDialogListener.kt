/*
 * Dialog button handler for location access. With requestPermission it launches the fragment's
 * fine-location permission request; otherwise it opens the system details settings page for this
 * app. The dialog is dismissed in both cases.
 */
package app.devicesearch

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class LocationPermissionDialogListener(
	private val fragment: DeviceConnectAddFragment, private val requestPermission: Boolean,
) : (DialogInterface, Int) -> Unit {

	override fun invoke(dialog: DialogInterface, p2: Int) {
		if (requestPermission) {
			fragment.locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
		} else {
			val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
			// The package URI points the settings screen at this app's own package.
			intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
			fragment.startActivity(intent)
		}
		dialog.dismiss()
	}
}
