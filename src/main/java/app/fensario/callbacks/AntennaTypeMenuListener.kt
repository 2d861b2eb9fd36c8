/*
 * When a popup-menu item is picked, this builds a confirmation dialog from the stow layout and
 * shows it, using the item's title as the antenna type. The dialog opens with the confirm text,
 * message and both buttons visible, and the stowing text and progress indicator hidden. The
 * confirm button gets a ConfirmClickListener holding all six of these views plus the type. The
 * cancel button gets a ViewClickDispatcher for the same fragment with code 1. The shown dialog is
 * stored in the fragment's pendingDialog.
 */
package app.fensario.callbacks

import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import androidx.appcompat.app.AlertDialog
import app.devices.ViewClickDispatcher

class AntennaTypeMenuListener(private val f: FensarioAdvSettingsFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The title text is the only input taken from the item; it fills the confirmation message
        // and is passed to the confirm listener.
        val type = item.title.toString()
        val stowBuilder = AlertDialog.Builder(f.requireContext(), R.style.halo_dialog_style)
        val layoutInflater = f.layoutInflater
        val stowView = layoutInflater.inflate(R.layout.layout_fensario_stow, null)

        // Because the dialog is not cancelable, back presses and outside touches do not dismiss
        // it.
        stowBuilder.setView(stowView).setCancelable(false)

        val tvStowConfirm = stowView.findViewById<View>(R.id.tvStowConfirm) as TextView
        val tvStowConfirmMsg = stowView.findViewById<View>(R.id.tvStowConfirmMsg) as TextView
        tvStowConfirmMsg.text = f.getString(R.string.antenna_type_confirmation, type)

        val tvStowing = stowView.findViewById<View>(R.id.tvStowing) as TextView
        tvStowing.text = f.getString(R.string.changing_antenna_type)

        val cpiStow = stowView.findViewById<View>(R.id.cpiStow) as CircularProgressIndicator

        val btnConfirm = stowView.findViewById<View>(R.id.btnStowConfirm) as Button
        btnConfirm.text = f.getString(R.string.confirm)

        val btnCancel = stowView.findViewById<View>(R.id.btnStowCancel) as Button

        // The dialog starts in its confirm state.
        tvStowConfirm.visibility = View.VISIBLE
        tvStowConfirmMsg.visibility = View.VISIBLE
        btnConfirm.visibility = View.VISIBLE
        btnCancel.visibility = View.VISIBLE


        // INVISIBLE rather than GONE keeps the space of these views in the layout, so showing them
        // later does not resize the dialog.
        tvStowing.visibility = View.INVISIBLE
        cpiStow.visibility = View.INVISIBLE

        // The listener receives every view it may need to toggle, along with the chosen type.
        btnConfirm.setOnClickListener(ConfirmClickListener(tvStowConfirm, tvStowConfirmMsg, btnConfirm, btnCancel, tvStowing, cpiStow, f, type))
        btnCancel.setOnClickListener(ViewClickDispatcher(f, 1))
        f.pendingDialog = stowBuilder.show()

        // Returning true reports the menu click as handled.
        return true
    }
}
