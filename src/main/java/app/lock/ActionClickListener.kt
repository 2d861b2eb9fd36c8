/*
 * Handles a click whose effect is chosen by the action code. On the lock screen it schedules the
 * shimmer start and connects to the device. On account settings it opens the account-details
 * editor. On calibration it drops the progress dialog and shows a non-cancelable stow confirmation
 * dialog. That dialog's confirm button is wired to StowConfirmClickListener with the dialog's
 * views. Its cancel button goes to StoreOrCalibrateClickListener with action 1. The shown dialog
 * is kept in the fragment's stowDialog field so other code can reach it.
 */
package app.lock

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment
import app.settings.callbacks.StoreOrCalibrateClickListener
import app.fensario.callbacks.StowConfirmClickListener

/**
 * action picks the fragment type: 0 expects LockHomeFragment, 1 AccountSettingsFragment, any other
 * value FensarioCalibrateFragment. A wrong pairing throws ClassCastException.
 */
internal class ActionClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val lockHomeFragment = fragment as LockHomeFragment
                // Posting only queues the shimmer task for 100 ms later. The connect call below
                // runs right away in this click, without waiting for that task.
                lockHomeFragment.mainHandler.postDelayed(
                    ShimmerStartTask(lockHomeFragment),
                    100L
                )
                lockHomeFragment.lockHomeViewModel.connect(lockHomeFragment.deviceIdentifier)
            }

            1 -> {
                val accountSettingsFragment = fragment as AccountSettingsFragment
                accountSettingsFragment.navController.navigate(
                    R.id.action_accountSettingsFragment_to_editAccountDetailsFragment,
                    null,
                    null
                )
            }

            else -> {
                val fensarioCalibrateFragment = fragment as FensarioCalibrateFragment
                // A null progress dialog is skipped. Otherwise it is dismissed so that it is not
                // left showing behind the stow dialog.
                fensarioCalibrateFragment.progressDialog?.dismiss()
                val dialogBuilder =
                    MaterialAlertDialogBuilder(fensarioCalibrateFragment.requireContext(), R.style.halo_dialog_style)
                // Inflating with a null parent means the layout root's own layout params are not
                // applied before the view is handed to the dialog.
                val inflate: View = fensarioCalibrateFragment.layoutInflater.inflate(
                    R.layout.layout_fensario_stow,
                    null
                )
                // With setCancelable(false), back presses and taps outside do not close the
                // dialog.
                dialogBuilder.setView(inflate).setCancelable(false)
                // Each lookup is force-cast. A missing id or a different widget type makes the
                // cast throw here, before the dialog is shown.
                val tvStowConfirm = inflate.findViewById<View>(R.id.tvStowConfirm) as TextView
                val tvStowConfirmMsg = inflate.findViewById<View>(R.id.tvStowConfirmMsg) as TextView
                val tvStowing = inflate.findViewById<View>(R.id.tvStowing) as TextView
                val cpIndicator =
                    inflate.findViewById<View>(R.id.cpiStow) as CircularProgressIndicator
                val btnConfirm = inflate.findViewById<View>(R.id.btnStowConfirm) as Button
                val btnCancel = inflate.findViewById<View>(R.id.btnStowCancel) as Button
                btnConfirm.setOnClickListener(
                    StowConfirmClickListener(
                        tvStowConfirm,
                        tvStowConfirmMsg,
                        btnConfirm,
                        btnCancel,
                        tvStowing,
                        cpIndicator,
                        fensarioCalibrateFragment
                    )
                )
                btnCancel.setOnClickListener(
                    StoreOrCalibrateClickListener(
                        fensarioCalibrateFragment,
                        1
                    )
                )
                // The dialog is stored here and shown.
                fensarioCalibrateFragment.stowDialog = dialogBuilder.show()
            }
        }
    }
}
