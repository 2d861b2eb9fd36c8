package app.property.callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import app.dormebex.DormeBexFragment
import app.util2.startCamera
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment.Companion.startSearch

class PermissionResultCallback(val fragment: Fragment) : ActivityResultCallback<Boolean?> {
  override fun onActivityResult(isGranted: Boolean?) {
    // The satellite finder starts its camera, the tower finder searches from the location, and
    // the QR screen goes on to the location step of its permission chain, each on a grant only.
    when (fragment) {
      is DormeBexFragment -> if (isGranted == true) fragment.startCamera(fragment.binding.viewFinder)
      is FinderFragment -> if (isGranted == true) {
        fragment.finderViewModel.location.fetch()
        fragment.startSearch()
      }
      is AddDeviceQrDetectedFragment -> if (isGranted == true) fragment.requestLocationPermission()
    }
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
