/*
 * Picks one of three click actions by kind: firmware-update prompting on the connect home screen,
 * a device alert row click, or leaving the avatar editor. Any kind other than 1 or 2 takes the
 * last branch and needs an EditAccountAvatarFragment target.
 */
package app.click

import android.view.View
import app.notifications3.DeviceAlertAdapter
import app.ui.callbacks.UpdateReminderDialogHandler
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.connect.UpdateDialogConfirmHandler
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment

/** Runs the click action that [kind] selects for [target]. */
class HomeMenuClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val fragment = target as ConnectHomeFragment
                // The checks run in order: while syncing, the update-available dialog appears with
                // an empty string filled into its message; otherwise a fragment that was never
                // connected gets the no-internet dialog; only a connected, non-syncing fragment
                // reaches the update dialog.
                if (fragment.isSyncing) {
                    val message = fragment.getString(R.string.update_available_msg, "")
                    val title = fragment.getString(R.string.update_available)
                    val confirmLabel = fragment.getString(R.string.update_device)
                    val confirmHandler = UpdateDialogConfirmHandler(fragment)
                    val laterLabel = fragment.getString(R.string.later)
                    // Confirming runs UpdateDialogConfirmHandler and "later" runs
                    // UpdateReminderDialogHandler, both bound to this fragment.
                    FragmentDialogs.showDialog(
                        fragment, title, message, confirmLabel, confirmHandler, laterLabel,
                        UpdateReminderDialogHandler(fragment), null, null, false, null, 0, 1728
                    )
                } else if (!fragment.wasConnected) {
                    fragment.showFirmwareNoInternetDialog()
                } else {
                    fragment.showFirmwareUpdateDialog()
                }
            }
            2 -> {
                val holder = target as DeviceAlertAdapter.DeviceAlertViewHolder
                // bindingAdapterPosition is counted within the adapter that bound this holder, so
                // the index matches the alert list itself.
                holder.onClick.invoke(holder.bindingAdapterPosition)
            }
            else -> {
                val fragment = target as EditAccountAvatarFragment
                fragment.navControllerLazy.value.popBackStack()
            }
        }
    }
}
