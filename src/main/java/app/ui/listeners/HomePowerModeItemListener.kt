package app.ui.listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui.callbacks.ApnSaveDialogListener
import app.ui.callbacks.NoOpDialogListener2
import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectNewAPNFragment
import logging.Logger2

/**
 * Toolbar menu of the ConnecT's new-APN screen: confirm asks before the typed APN is saved for the
 * selected SIM provider; it does nothing with an empty APN or while a save is under way. Every
 * item counts as handled.
 */
class HomePowerModeItemListener(private val fragment: ConnectNewAPNFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.confirmItem) {
            val apnName = fragment.binding.inputView.inputValue
            if (apnName.isNotEmpty() && !fragment.simLoaded) {
                fragment.showConfirmDialog(
                    fragment.getString(R.string.are_you_sure),
                    fragment.getString(R.string.change_apn_msg, apnName),
                    fragment.getString(R.string.confirm),
                    ApnSaveDialogListener(fragment, apnName),
                    fragment.getString(R.string.dialog_cancel),
                    NoOpDialogListener2,
                    dialogStyle = R.style.halo_warning_dialog_style
                )
            }
        } else {
            Logger2.log("Unknown item: $item")
        }
        return true
    }
}
