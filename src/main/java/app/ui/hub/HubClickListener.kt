package app.ui.hub

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.devices.CompatibleDeviceAdapter
import app.fensario.callbacks.CalibrateCancelClickListener
import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubEnterWifiPasswordFragment
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

/**
 * caseId fixes the type target must have: 0 a HubEnterWifiPasswordFragment, 1 a
 * CompatibleDeviceViewHolder, any other value a FensarioCalibrateFragment. A mismatched pair throws
 * ClassCastException only when clicked.
 */
class HubClickListener(val target: Any, val caseId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseId) {
            0 -> {
                val target = target as HubEnterWifiPasswordFragment
                target.navController.navigateUp()
            }
            1 -> {
                val target = target as CompatibleDeviceAdapter.CompatibleDeviceViewHolder
                // Position is read at click time, so it follows the holder's current place in the
                // adapter.
                target.clickListener.invoke(target.absoluteAdapterPosition)
            }
            else -> {
                val target = target as FensarioCalibrateFragment
                // While stowing, no calibration is started and nothing is sent to the device.
                if (target.isStowing) {
                    // Stowing is still running: show a non-cancelable "in progress" dialog
                    val dialogBuilder =
                            AlertDialog.Builder(
                                    target.requireContext(),
                                    R.style.halo_dialog_style
                            )
                    val bindingDialog =
                            target.layoutInflater.inflate(R.layout.layout_fensario_stow, null)
                    dialogBuilder.setView(bindingDialog).setCancelable(false)
                    bindingDialog.findViewById<TextView>(R.id.tvStowConfirm).text =
                            target.getString(R.string.action_in_progress)
                    bindingDialog.findViewById<TextView>(R.id.tvStowConfirmMsg).text =
                            target.getString(R.string.in_progress_msg)
                    // INVISIBLE rather than GONE keeps the cancel button's space in the layout.
                    bindingDialog.findViewById<Button>(R.id.btnStowCancel).visibility =
                            View.INVISIBLE
                    val btnStowConfirm: Button = bindingDialog.findViewById(R.id.btnStowConfirm)
                    btnStowConfirm.text = target.getString(R.string.dialog_ok)
                    btnStowConfirm.setOnClickListener(CalibrateCancelClickListener(target))
                    target.stowDialog = dialogBuilder.show()
                } else {
                    target.startCalibration()
                    // The flag is set before the device request; with no fensario attached, the
                    // request is skipped and the flag stays set.
                    target.viewModel.calibrationRequested = true
                    target.viewModel.fensario?.requestElevationCalibration()
                }
            }
        }
    }
}
