/*
 * Handles the toolbar's reset item on the adjust screen. Before a stow is confirmed, it builds a
 * non-cancelable dialog from the stow layout, retitles its texts and confirm button for a reset,
 * and passes the views to an ElevationAdjustClickListener for the confirm press. After
 * confirmation, it shows the in-progress dialog instead. The dialog that is shown is stored on the
 * fragment so that the cancel button can dismiss it.
 */
package app.fensario.callbacks

import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

class ResetMenuItemListener(
    private val adjustFragment: FensarioAdjustFragment,
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the reset item is handled and reports true; any other item returns false so that it
        // can be handled elsewhere.
        return when (item.itemId) {
            R.id.resetFensarioPosition -> {
                if (!adjustFragment.stowConfirmed) {

                    val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(
                        adjustFragment.requireContext(),
                        R.style.halo_dialog_style
                    )

                    val inflater = adjustFragment.layoutInflater

                    // No parent is passed, so the layout is inflated without a root; setView below
                    // supplies its container.
                    val dialogView = inflater.inflate(R.layout.layout_fensario_stow, null)

                    // dialog may not be dismissed by tapping outside
                    builder.setView(dialogView).setCancelable(false)

                    val tvStowConfirm: TextView = dialogView.findViewById(R.id.tvStowConfirm)
                    tvStowConfirm.text = adjustFragment.getString(R.string.reset_antenna)

                    val tvStowConfirmMsg: TextView =
                        dialogView.findViewById(R.id.tvStowConfirmMsg)
                    tvStowConfirmMsg.text = adjustFragment.getString(R.string.reset_antenna_msg)

                    val tvStowing: TextView = dialogView.findViewById(R.id.tvStowing)
                    tvStowing.text = adjustFragment.getString(R.string.resetting)

                    val progressMeter: CircularProgressIndicator =
                        dialogView.findViewById(R.id.cpiStow)

                    val btnStowConfirm: Button = dialogView.findViewById(R.id.btnStowConfirm)
                    btnStowConfirm.text = adjustFragment.getString(R.string.reset)

                    val btnStowCancel: Button = dialogView.findViewById(R.id.btnStowCancel)

                    // The dialog opens with the prompt and the confirm and cancel buttons visible.
                    // The progress text and the spinner stay hidden until needed.
                    tvStowConfirm.visibility = View.VISIBLE
                    tvStowConfirmMsg.visibility = View.VISIBLE
                    tvStowing.visibility = View.INVISIBLE
                    btnStowConfirm.visibility = View.VISIBLE
                    btnStowCancel.visibility = View.VISIBLE
                    progressMeter.visibility = View.INVISIBLE

                    // The confirm listener receives every prompt and progress view along with the
                    // fragment; the progress views start invisible as set above.
                    btnStowConfirm.setOnClickListener(
                        ElevationAdjustClickListener(
                            tvStowConfirm,
                            tvStowConfirmMsg,
                            btnStowConfirm,
                            btnStowCancel,
                            adjustFragment,
                            tvStowing,
                            progressMeter
                        )
                    )

                    // This lambda reads confirmDialog when it is clicked, after the assignment
                    // below has run, so it dismisses this same dialog.
                    btnStowCancel.setOnClickListener {
                        adjustFragment.confirmDialog.dismiss()
                    }

                    // show() builds and displays the dialog; its result must be kept for the
                    // cancel button.
                    adjustFragment.confirmDialog = builder.show()

                } else {
                    // Once the stow is confirmed, a later press shows the progress dialog rather
                    // than a new confirmation.
                    adjustFragment.showInProgressDialog()
                }
                true
            }

            else -> false
        }
    }

}
