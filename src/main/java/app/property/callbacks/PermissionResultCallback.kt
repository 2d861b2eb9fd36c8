package app.property.callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.property.PropertySettingsFragment

class PermissionResultCallback(val fragment: Fragment) : ActivityResultCallback<Boolean?> {
  override fun onActivityResult(isGranted: Boolean?) {
    if (fragment !is PropertySettingsFragment) return
    // A refusal is recorded so that CameraPermissionDialogLambda can later open app settings
    // instead of asking again.
    if (isGranted!!) {
      fragment.launchCamera()
      fragment.propertyViewModel.permissionRegistry.setCameraPermissionDenied(false)
    } else {
      fragment.propertyViewModel.permissionRegistry.setCameraPermissionDenied(true)
    }
  }
}
