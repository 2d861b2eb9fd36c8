/*
 * Routes a click to an action chosen by kind. The hub, motion detection and account settings
 * fragments each navigate to one screen, while the home fragment builds and shows a stow
 * confirmation dialog. For that dialog, six views in the stow layout are found by ID. The confirm
 * listener receives the three text views, both buttons, the progress indicator and the fragment.
 * Cancel is handled by ScreenClickListener with kind 2.
 */
package app.ui.actions4

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.fensario.callbacks.StowConfirmClickListener3
import app.ui.callbacks.ScreenClickListener
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment

/**
 * kind must match the fragment's concrete type: 0 HubDeviceFragment, 1 MotionDetectionFragment, 2
 * AccountSettingsFragment, and any other value FensarioHomeFragment. A mismatch throws
 * ClassCastException when the view is clicked.
 */
class NavigationClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val f = fragment as HubDeviceFragment
                f.navController.navigate(R.id.action_hubDeviceFragment_to_hubCellularDataFragment, null, null)
            }
            1 -> {
                val f = fragment as MotionDetectionFragment
                // Unlike the other branches, this one looks up the controller from the fragment's
                // place in the navigation host rather than reading a fragment property.
                NavHostFragment.findNavController(f).navigate(R.id.action_motionDetectionFragment_to_membershipsFragment, null, null)
            }
            2 -> {
                val f = fragment as AccountSettingsFragment
                f.navController.navigate(R.id.action_accountSettingsFragment_to_weldeBexFragment, null, null)
            }
            else -> {
                val f = fragment as FensarioHomeFragment
                // Non-cancelable stow confirmation dialog
                val dialog = AlertDialog.Builder(f.requireContext(), R.style.halo_dialog_style)
                val inflater = f.layoutInflater
                // The layout is inflated with a null parent, so layout parameters declared on the
                // root of the stow layout are not applied.
                val dialogView = inflater.inflate(R.layout.layout_fensario_stow, null)
                dialog.setView(dialogView)
                // Back presses and taps outside the dialog do not close it.
                dialog.setCancelable(false)

                // Each cast throws if its ID is missing from the inflated layout, since
                // findViewById then returns null.
                val tvStowConfirm = dialogView.findViewById(R.id.tvStowConfirm) as TextView
                val tvStowConfirmMsg = dialogView.findViewById(R.id.tvStowConfirmMsg) as TextView
                val tvStowing = dialogView.findViewById(R.id.tvStowing) as TextView
                val cpiStow = dialogView.findViewById(R.id.cpiStow) as CircularProgressIndicator
                val btnStowConfirm = dialogView.findViewById(R.id.btnStowConfirm) as Button
                val btnStowCancel = dialogView.findViewById(R.id.btnStowCancel) as Button

                btnStowConfirm.setOnClickListener(StowConfirmClickListener3(tvStowConfirm, tvStowConfirmMsg, btnStowConfirm, btnStowCancel, tvStowing, cpiStow, f))
                btnStowCancel.setOnClickListener(ScreenClickListener(f, 2))

                // The dialog is built, stored on the fragment and shown.
                val stowDialog = dialog.create()
                // This replaces whatever dialog reference the fragment held before, and it gives
                // other code a handle for dismissing this dialog later.
                f.dialog = stowDialog
                stowDialog.show()
            }
        }
    }
}
