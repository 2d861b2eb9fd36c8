/*
 * Handles the result of a cellular provider or SIM slot change. A non-null result gives the
 * provider controls back to the user and hides the progress bar. It then shows a success dialog,
 * whose confirm action goes to CellularDialogConfirmAction, or an error dialog, whose clicks go to
 * DialogClickForwarderAlt. A null result does nothing, so the controls stay as they were.
 */
package app.ui.callbacks

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment
import app.util2.FragmentDialogs

class CellularSettingsResultHandler(
    private val fragment: ConnectCellularSettingsFragment
) : Function1<Boolean?, Unit> {
    override fun invoke(success: Boolean?) {
        // Null is ignored entirely: no controls are re-enabled and no dialog appears.
        if (success != null) {
            val handleResult = success
            fragment.binding.apply {
                rsvProvider.isEnabled = true
                ivHubRightArrow.isVisible = true
                btnScanSim.isEnabled = true
                // isInvisible hides the progress bar but keeps its layout space, so the
                // surrounding views do not shift.
                linearProgressIndicator.isInvisible = true
            }
            if (handleResult) {
                val title = fragment.getString(R.string.change_provider)
                val message = fragment.getString(R.string.change_sim_slot_success)
                val positiveString = fragment.getString(R.string.dialog_ok)
                // The success dialog passes false for the boolean argument, while the error dialog
                // below passes true. Both share the same title and OK text.
                FragmentDialogs.showConfirmDialog(
                    fragment, title,
                    message,
                    positiveString,
                    CellularDialogConfirmAction(
                        fragment
                    ),
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    0,
                    1776
                )
            } else {
                val title = fragment.getString(R.string.change_provider)
                val message = fragment.getString(R.string.change_sim_slot_error)
                val positiveString = fragment.getString(R.string.dialog_ok)
                // The error dialog differs from the success one only in its message, its click
                // handler and the true flag.
                FragmentDialogs.showConfirmDialog(
                    fragment, title,
                    message,
                    positiveString,
                    DialogClickForwarderAlt,
                    null,
                    null,
                    null,
                    null,
                    true,
                    null,
                    0,
                    1776
                )
            }
        }
    }
}
