/*
 * Reacts to a single-use raise result on the raise-antenna screen by replacing any pending dialog
 * with an adjustment-complete dialog. The dialog reports the elevation currently shown and offers
 * Move again, which uses FragmentNavClickListener with code 3. It also offers Continue, which uses
 * FragmentClickListener with code 3. When consume() yields null, nothing happens, so only one
 * dialog is built per consumed value.
 */
package app.fensario.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.notifications.OnceValue
import app.ui.callbacks.FragmentClickListener
import app.ui.callbacks.FragmentNavClickListener
import androidx.appcompat.app.AlertDialog
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment

class StowConfirmDialogAction(
    private val fragment: FensarioRaiseAntennaFragment
) : (OnceValue<Boolean>) -> Unit {
    override fun invoke(value: OnceValue<Boolean>) {
        // The Boolean itself is not inspected; any non-null consumed value, true or false, opens
        // the dialog.
        value.consume()?.let { finished ->
            fragment.pendingTask?.dismiss()

            AlertDialog.Builder(fragment.requireContext(), R.style.halo_dialog_style).run {
                val layout = fragment.layoutInflater.inflate(R.layout.layout_fensario_stow, null)
                setView(layout).setCancelable(false)

                val tvStowConfirm: TextView = layout.findViewById(R.id.tvStowConfirm)
                val tvStowConfirmMsg: TextView = layout.findViewById(R.id.tvStowConfirmMsg)
                val tvStowing: TextView = layout.findViewById(R.id.tvStowing)
                val cpiStow: CircularProgressIndicator = layout.findViewById(R.id.cpiStow)
                val btnStowConfirm: Button = layout.findViewById(R.id.btnStowConfirm)
                val btnStowCancel: Button = layout.findViewById(R.id.btnStowCancel)

                tvStowConfirm.text = fragment.getString(R.string.adjustment_complete)
                // The elevation in the message is read from the screen's text field at the moment
                // the dialog is built.
                tvStowConfirmMsg.text = fragment.getString(
                    R.string.elevation_adjusted_msg,
                    fragment.viewBinding.elevationValue.text
                )
                btnStowConfirm.text = fragment.getString(R.string.move_again)
                btnStowCancel.text = fragment.getString(R.string.continue_button)

                tvStowConfirm.visibility = View.VISIBLE
                tvStowConfirmMsg.visibility = View.VISIBLE
                btnStowConfirm.visibility = View.VISIBLE
                btnStowCancel.visibility = View.VISIBLE
                // Only the confirmation texts and buttons are visible; the progress views stay
                // invisible in this dialog.
                tvStowing.visibility = View.INVISIBLE
                cpiStow.visibility = View.INVISIBLE

                btnStowConfirm.setOnClickListener(
                    FragmentNavClickListener(
                        fragment,
                        3
                    )
                )
                btnStowCancel.setOnClickListener(
                    FragmentClickListener(fragment, 3)
                )

                // Shown and stored so the next event can dismiss it before building another.
                fragment.pendingTask = show()
            }
        }
    }
}
