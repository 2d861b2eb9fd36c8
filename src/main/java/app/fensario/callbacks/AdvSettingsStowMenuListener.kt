/*
 * Asks for confirmation in a dialog when a search mode is picked from the popup menu, rather than
 * applying the choice at once. The dialog opens in its confirm state, with the prompt and both
 * buttons visible and the progress row hidden. Confirming passes those views and the chosen title
 * to StowConfirmClickListener2, and cancelling goes through ClickActionListener with code 3.
 */
package app.fensario.callbacks

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import app.tasks3.ClickActionListener
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import androidx.appcompat.app.AlertDialog

class AdvSettingsStowMenuListener(private val fragment: FensarioAdvSettingsFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val title = menuItem.title.toString()

        val builder = AlertDialog.Builder(fragment.requireContext(), R.style.halo_dialog_style)
        val inflater: LayoutInflater = fragment.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.layout_fensario_stow, null)

        // The dialog cannot be cancelled, so the user must answer with one of the two buttons.
        builder.setView(dialogView).setCancelable(false)

        val tvStowConfirm: TextView = dialogView.findViewById(R.id.tvStowConfirm)
        val tvStowConfirmMsg: TextView = dialogView.findViewById(R.id.tvStowConfirmMsg)

        tvStowConfirmMsg.text = fragment.getString(R.string.search_mode_manual_confirmation, title)

        val tvStowing: TextView = dialogView.findViewById(R.id.tvStowing)
        tvStowing.text = fragment.getString(R.string.changing_search_mode)

        val cpiStow: CircularProgressIndicator = dialogView.findViewById(R.id.cpiStow)
        val btnStowConfirm: Button = dialogView.findViewById(R.id.btnStowConfirm)
        btnStowConfirm.text = fragment.getString(R.string.confirm)

        val btnStowCancel: Button = dialogView.findViewById(R.id.btnStowCancel)

        tvStowConfirm.visibility = View.VISIBLE
        tvStowConfirmMsg.visibility = View.VISIBLE
        btnStowConfirm.visibility = View.VISIBLE
        btnStowCancel.visibility = View.VISIBLE

        // The stowing text and spinner use INVISIBLE rather than GONE, so they keep their layout
        // space while hidden.
        tvStowing.visibility = View.INVISIBLE
        cpiStow.visibility = View.INVISIBLE

        // The confirm handler gets every view it may need to toggle, plus the picked title.
        btnStowConfirm.setOnClickListener(StowConfirmClickListener2(tvStowConfirm, tvStowConfirmMsg, btnStowConfirm, btnStowCancel, tvStowing, cpiStow, fragment, title))
        btnStowCancel.setOnClickListener(ClickActionListener(fragment, 3))

        // The dialog is shown and stored on the fragment.
        fragment.alertDialog = builder.show()

        return true
    }
}
