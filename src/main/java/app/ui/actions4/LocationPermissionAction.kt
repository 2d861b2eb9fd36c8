/*
 * Dialog button handler for fine location with the same shape as the Bluetooth scan handler. It
 * requests the permission through the fragment's launcher when the flag is true, and otherwise
 * opens this app's details page in system settings.
 */
package app.ui.actions4

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

class LocationPermissionAction constructor(
        private val fragment: HubDeviceFragment,
        private val permissionGranted: Boolean
) : Function2<DialogInterface, Int, Unit>  {

    override fun invoke(dialogInterface: DialogInterface, which: Int){
        when {
            permissionGranted -> fragment.locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            else -> {
                val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                intent.data = uri
                fragment.startActivity(intent)
            }
        }
        // Dismissal runs after either branch, including after startActivity.
        dialogInterface.dismiss()
    }


}
