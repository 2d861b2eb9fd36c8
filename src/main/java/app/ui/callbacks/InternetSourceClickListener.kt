/*
 * Click listener chosen by action code. Code 0 asks ConnectInternetSourceFragment to switch to
 * plain Ethernet. Code 1 either opens the camera or first shows the camera permission dialog. Any
 * other code navigates up from WeldeBexFragment. The target must be the fragment type its code
 * expects, or the cast throws.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.core.app.ActivityCompat
import android.view.View
import com.pelrotix.WDAL.devices.connect.enums.ConnectInternetSource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment
import com.pelrotix.halo.ui.property.PropertyCreateFragment
import com.pelrotix.halo.ui.settings.weldebex.WeldeBexFragment
import app.property.callbacks.CameraPermissionDialog
import app.property.callbacks.DialogDismissListener
import app.util2.FragmentDialogs

class InternetSourceClickListener(
    private val target: Fragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as ConnectInternetSourceFragment
                // The source dialog opens only if the pending source is not "ewan_only" and the
                // Ethernet option is enabled.
                if (fragment.pendingSourceName != "ewan_only" &&
                    fragment.binding.ethernetOption.isEnabled) {
                    val source = ConnectInternetSource.ETHERNET
                    // false marks this as the plain Ethernet choice. EthernetClickListener passes
                    // true for the failover option.
                    val isRequired = false
                    fragment.showChangeSourceDialog(
                        source,
                        isRequired
                    )
                }
            }
            1 -> {
                val fragment = target as PropertyCreateFragment
                val requireActivity = fragment.requireActivity()
                // The rationale flag is read before the permission check and handed to
                // CameraPermissionDialog, so that dialog's allow action can tell whether Android
                // will still show the system prompt.
                val permissionResult = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity, "android.permission.CAMERA")
                // Without the camera permission, the dialog offers allow and don't allow.
                // Dismissal goes to DialogDismissListener, and the return keeps the camera from
                // launching.
                if (!fragment.getPropertyViewModel().cameraPermission.isGranted()) {
                    FragmentDialogs.showConfirmDialog(
                        fragment,
                        fragment.getString(R.string.property_camera_permission_title),
                        fragment.getString(R.string.property_camera_permission_message),
                        fragment.getString(R.string.property_permission_allow),
                        CameraPermissionDialog(
                            permissionResult,
                            fragment
                        ),
                        fragment.getString(R.string.property_permission_dont_allow),
                        DialogDismissListener,
                        null as String?, null, false, null, 0, 1984
                    )
                    return
                }
                // Reached only when the view model reports camera permission as granted.
                fragment.launchCamera()
            }
            else -> (target as WeldeBexFragment).navController.navigateUp()
        }
    }
}
