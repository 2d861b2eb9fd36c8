/*
 * One click handler serves three screens, chosen by action. 0 asks the user to confirm removing
 * the camera device, 1 navigates a TravEnterWifiPasswordFragment up, and other values open the
 * system Wi-Fi settings from WFRHomeFragment.
 */
package app.ui.actions3

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import com.pelrotix.halo.ui.fensario.TravEnterWifiPasswordFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import app.util2.FragmentDialogs

// `action` selects the fragment type this listener was created for.
internal class RemovalClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                val removalFragment = fragment as CameraDeviceFragment
                // Nothing is removed here. DeviceRemovalConfirmAction, wired to the confirm label,
                // starts the removal, while EmptyDialogAction, wired to the cancel label, only
                // forwards the click to AlertDialogHandler.
                FragmentDialogs.showConfirmDialog(
                    removalFragment,
                    removalFragment.getString(R.string.device_removal),
                    removalFragment.getString(R.string.device_removal_msg),
                    removalFragment.getString(R.string.confirm),
                    DeviceRemovalConfirmAction(removalFragment),
                    removalFragment.getString(R.string.dialog_cancel),
                    EmptyDialogAction.INSTANCE,
                    cancelable = true
                )
            }

            1 -> {
                val passwordFragment = fragment as TravEnterWifiPasswordFragment
                // Use the navController property of the fragment
                passwordFragment.navController.value.navigateUp()
            }

            else -> {
                (fragment as WFRHomeFragment).startActivity(Intent("android.settings.WIFI_SETTINGS"))
            }
        }
    }

}
