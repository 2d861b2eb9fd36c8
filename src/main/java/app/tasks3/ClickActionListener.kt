/*
 * Handles a click by doing one action on target, chosen by mode: cancelling a CancelableTarget,
 * dismissing a dialog held in a ref or by a fragment, or reporting a list row's position.
 */
package app.tasks3

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.devices.SearchDeviceAdapter
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import kotlin.jvm.internal.Ref

class ClickActionListener : View.OnClickListener {
    // Selects which click action is performed on target
    val mode: Int
    val target: Any?

    constructor(target: Any?, mode: Int) {
        this.mode   = mode
        this.target = target
    }

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val timeoutHandler = target as CancelableTarget
                timeoutHandler.cancel()
            }

            1 -> {
                // The ref's element is read at click time, so whatever dialog it holds then is
                // dismissed, and a null element does nothing.
                val dialogRef = target as Ref.ObjectRef<*>
                (dialogRef.element as AlertDialog?)?.dismiss()
            }

            2 -> {
                val holder         = target as SearchDeviceAdapter.SearchDeviceViewHolder
                // The position is read when the click happens, not when the row was bound.
                val position       = holder.getAbsoluteAdapterPosition()
                val clickListener  = holder.clickListener
                clickListener.invoke(position)
            }

            else -> {
                val fragment = this.target as FensarioAdvSettingsFragment
                fragment.alertDialog?.dismiss()
            }
        }
    }
}
