/*
 * Dialog button callback for the home fragment. When built with granted true, it requests fine
 * location permission through the fragment's launcher. Otherwise it opens this app's system
 * details settings page.
 */
package app.lornelin

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class LocationPermissionAction(private val fragment: AlbevoHomeFragment,
                               private val granted: Boolean) : (DialogInterface, Int) -> Unit {
    override fun invoke(di: DialogInterface, which: Int) {
        if (granted) {
            fragment.locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            val i = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI built from the activity's package name targets this app's settings.
            // requireActivity throws when the fragment is detached.
            i.data = Uri.fromParts("package",
                fragment
                    .requireActivity().packageName, null)
            fragment.startActivity(i)
        }
        // The dialog is dismissed after either branch runs.
        di.dismiss()
    }
}
