/*
 * Location permission dialog callback. If canRequest was true at construction, it launches the
 * fine-location permission request. Otherwise it opens this app's details page in system settings.
 * The dialog is dismissed in both cases.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import android.net.Uri
import app.home3.IntentFactory
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

internal class LocationPermissionDialogLambda : Function2<Any?, Any?, Unit> {

    private val granted: Boolean
    private val home: FensarioHomeFragment

    constructor(fragment: FensarioHomeFragment, canRequest: Boolean) {
        granted = canRequest
        home = fragment
    }

    override fun invoke(dialog: Any?, which: Any?) {
        dialog as DialogInterface
        (which as Number).toInt()
        if (granted) {
            home.permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
        } else {
            val settings = IntentFactory.actionIntent("android.settings.APPLICATION_DETAILS_SETTINGS")
            val packageName = home.requireActivity().packageName
            // The package URI points the settings screen at this app's own entry.
            settings.data = Uri.fromParts("package", packageName, null)
            home.startActivity(settings)
        }
        dialog.dismiss()
    }
}
