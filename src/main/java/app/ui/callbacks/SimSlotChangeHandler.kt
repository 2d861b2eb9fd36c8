/*
 * Receives the chosen SIM type and slot. When the type differs from the fragment's current
 * simStatus, it shows a cancelable confirmation naming that type. Confirming goes to
 * CellularProviderDialogAction with the chosen type, and cancelling goes to
 * CellularSettingsDialogAction.
 */
package app.ui.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment
import app.util2.showConfirmDialog

/**
 * (String, int) -> Unit callback for SIM slot change events in ConnectCellularSettingsFragment.
 */
class SimSlotChangeHandler(
    val fragment: ConnectCellularSettingsFragment,
) : (String, Int) -> Unit {
    override fun invoke(type: String, slot: Int) {
        // Choosing the type already held in simStatus opens no dialog.
        if (type != fragment.simStatus) {
            val fragment = this.fragment
            val title = fragment.getString(R.string.are_you_sure)
            val message = fragment.getString(R.string.change_sim_slot_msg, type)
            val confirmText = fragment.getString(R.string.confirm)
            val confirmListener = CellularProviderDialogAction(fragment, type)
            val cancelText = fragment.getString(R.string.dialog_cancel)
            val cancelListener = CellularSettingsDialogAction(fragment)
            fragment.showConfirmDialog(
                title,
                message,
                confirmText,
                confirmListener,
                cancelText,
                cancelListener,
                cancelable = true
            )
        }
    }
}
