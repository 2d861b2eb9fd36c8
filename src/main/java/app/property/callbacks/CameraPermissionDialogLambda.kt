/*
 * Handles a dialog button by either opening this app's system details settings or requesting the
 * camera permission again, and then it closes the dialog.
 */
package app.property.callbacks

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.property.PropertySettingsFragment

class CameraPermissionDialogLambda(val fragment: PropertySettingsFragment, val isPermanentlyDisabled: Boolean) : Function2<DialogInterface, Int, Unit> {
  override fun invoke(p1: DialogInterface, p2: Int) {
    // The stored denial flag is checked only when isPermanentlyDisabled is false; when it is true,
    // the permission request is launched directly.
    if (!isPermanentlyDisabled) {
      if (fragment.propertyViewModel.permissionRegistry.isCameraPermissionDenied()) {
        // We Have an Intent to force the user to go into app settings
        val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package" scheme with this app's package name opens the settings screen on this
        // app's own details page.
        val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
        intent.apply {
          data = uri
        }
        fragment.startActivity(intent)
      } else {
        fragment.pickImageLauncher.launch(Manifest.permission.CAMERA)
      }
    } else {
      fragment.pickImageLauncher.launch(Manifest.permission.CAMERA)
    }

    // The dialog is dismissed on every branch, after the settings screen or permission request has
    // been started.
    p1.dismiss()
  }
}
