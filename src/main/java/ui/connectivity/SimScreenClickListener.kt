/*
 * Handles clicks for three screens. A SIM row hands its adapter position to the row's click
 * lambda. On the settings screen, the camera opens at once when permission is held; otherwise a
 * confirm dialog asks first. On the success screen, the click returns to home. In the camera
 * branch, the rationale flag is read before the permission check and given to
 * CameraPermissionDialogLambda, the dialog's allow action.
 */
package ui.connectivity

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSuccessFragment
import app.util2.showConfirmDialog
import app.property.callbacks.CameraPermissionDialogLambda
import app.property.callbacks.DismissDialogLambda2
import ui.connectivity.ConnectSimListAdapter.ConnectSimViewHolder

/**
 * Dispatches on kind. 0 expects a ConnectSimViewHolder, 1 a PropertySettingsFragment, and any
 * other value an SyleNoSuccessFragment. A mismatched target throws ClassCastException.
 */
class SimScreenClickListener(
  private val target: Any,
  private val kind: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val holder = target as ConnectSimViewHolder
        holder.onItemClick.invoke(holder.absoluteAdapterPosition)
      }

      1 -> {
        val fragment = target as PropertySettingsFragment
        // Taken at click time and captured in the allow callback below.
        val showRational = ActivityCompat.shouldShowRequestPermissionRationale(
          fragment.requireActivity(),
          Manifest.permission.CAMERA
        )
        // Without camera permission the user is asked through a confirm dialog first; choosing not
        // to allow runs DismissDialogLambda2.
        if (fragment.propertyViewModel.permissionRegistry.hasCameraPermission().not()) {
          fragment.showConfirmDialog(
            title = fragment.getString(R.string.property_camera_permission_title),
            message = fragment.getString(R.string.property_camera_permission_message),
            positiveButtonText = fragment.getString(R.string.property_permission_allow),
            onPositiveClick = CameraPermissionDialogLambda(fragment, showRational),
            negativeText = fragment.getString(R.string.property_permission_dont_allow),
            onNegativeClick = DismissDialogLambda2
          )
        } else {
          fragment.launchCamera()
        }
      }

      else -> {
        val fragment = target as SyleNoSuccessFragment
        // inclusive false pops every destination above homeFragment but keeps homeFragment itself
        // on the back stack.
        fragment.navHelper.popBackStack(R.id.homeFragment, false)
      }
    }
  }
}
