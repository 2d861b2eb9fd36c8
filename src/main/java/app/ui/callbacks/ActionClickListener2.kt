/*
 * Click handler whose action depends on the kind it was built with. It can open the connect
 * screen's status message as a link, start a fob device search, or show the stow-layout dialog
 * used while raising the antenna. The antenna dialogs are kept on the fragment in activeTask or
 * pendingTask, so other listeners can dismiss them. When no update is pending, the dialog is shown
 * first. Then the view model is marked as raising and asked to move the elevation motor to its
 * target angle.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.WDAL.devices.fensario.types.enums.MotorMovement
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.devtools.FobDemoFragment
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment
import app.devtools.fob.DiscoveredDevicesCollector
import devtools.StartPage
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * One listener serves three fragments. `kind` picks both the branch and the cast, so a fragment of
 * the wrong type for its kind throws ClassCastException. Any kind other than 0 or 1 is treated as
 * FensarioRaiseAntennaFragment.
 */
class ActionClickListener2(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> with(fragment as ConnectHomeFragment) {
                // Only a non-empty statusMessage is parsed as a URI and handed to whichever
                // activity handles ACTION_VIEW for it.
                if (statusMessage != "")
                    startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(statusMessage)))
            }

            1 -> with(fragment as FobDemoFragment) {
                state = StartPage.SearchingForDevices
                // DiscoveredDevicesCollector is passed as the coroutine body itself, so the search
                // runs in viewModelScope and lives as long as the view model, not the fragment's
                // view.
                viewModel.viewModelScope.launch(block = DiscoveredDevicesCollector(viewModel))
            }

            else -> with(fragment as FensarioRaiseAntennaFragment) {
                // With an update pending, the stow layout becomes a notice with in-progress texts,
                // Cancel hidden and a single OK button.
                if (hasPendingUpdate) {
                    val builder =
                        MaterialAlertDialogBuilder(requireContext(), R.style.halo_dialog_style)
                    val view = layoutInflater.inflate(R.layout.layout_fensario_stow, null)
                    // setCancelable(false) blocks back presses and outside taps, so the dialog's
                    // own buttons are how it closes.
                    builder.setView(view).setCancelable(false)
                    val confirm = view.findViewById<TextView>(R.id.tvStowConfirm)
                    confirm.text = getString(R.string.action_in_progress)
                    val confirmMsg = view.findViewById<TextView>(R.id.tvStowConfirmMsg)
                    confirmMsg.text = getString(R.string.in_progress_msg)
                    val confirmBtn = view.findViewById<Button>(R.id.btnStowConfirm)
                    val cancel = view.findViewById<Button>(R.id.btnStowCancel)
                    cancel.visibility = View.INVISIBLE
                    confirmBtn.text = getString(R.string.dialog_ok)
                    // HomeClickListener with kind 3 falls to its else branch, which dismisses
                    // activeTask; this is why the dialog is stored there.
                    confirmBtn.setOnClickListener(HomeClickListener(this, 3))
                    activeTask = builder.show()
                } else {
                    val builder =
                        MaterialAlertDialogBuilder(requireContext(), R.style.halo_dialog_style)
                    val view = layoutInflater.inflate(R.layout.layout_fensario_stow, null)
                    builder.setView(view).setCancelable(false)
                    val confirm = view.findViewById<TextView>(R.id.tvStowConfirm)
                    val confirmMsg = view.findViewById<TextView>(R.id.tvStowConfirmMsg)
                    // The completion texts are filled in now but made invisible below; this
                    // listener never shows them.
                    confirm.text = getString(R.string.adjustment_complete)
                    // The elevation value is read from the fragment's text view at click time and
                    // placed in both the completion message and the progress title.
                    confirmMsg.text = getString(R.string.elevation_adjusted_msg, binding.tvAdjustElevationValue.text)
                    val title = view.findViewById<TextView>(R.id.tvStowing)
                    title.text =
                        getString(R.string.elevation_adjusting_msg, binding.tvAdjustElevationValue.text)
                    val pb = view.findViewById<CircularProgressIndicator>(R.id.cpiStow)
                    val confirmBtn = view.findViewById<Button>(R.id.btnStowConfirm)
                    confirmBtn.text = getString(R.string.continue_button)
                    val cancel = view.findViewById<Button>(R.id.btnStowCancel)
                    cancel.text = getString(R.string.close)
                    // While the move runs, only the title, the progress indicator and Close are
                    // visible; Continue is GONE and takes no space.
                    confirm.visibility = View.INVISIBLE
                    confirmMsg.visibility = View.INVISIBLE
                    confirmBtn.visibility = View.GONE
                    cancel.visibility = View.VISIBLE
                    title.visibility = View.VISIBLE
                    pb.visibility = View.VISIBLE

                    confirmBtn.setOnClickListener(HomeClickListener2(this, 2))
                    cancel.setOnClickListener(ContentClickListener(this, 4))
                    // This dialog goes into pendingTask, kept apart from the activeTask notice
                    // above.
                    pendingTask = builder.show()
                    // raising is set before the move is requested. If fensario is null, no move is
                    // sent but raising stays true.
                    raiseViewModel.raising = true
                    raiseViewModel.fensario?.moveMotor(
                        MotorMovement.Absolute,
                        Motor.Elevation,
                        raiseViewModel.targetAngle
                    )
                }
            }
        }
    }
}
