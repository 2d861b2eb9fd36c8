package app.lock

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.lock.LockHomeFragment

/**
 * Dialog action when nickname rename succeeds.
 * Refreshes the toolbar title with the new nickname.
 */
class RenameSuccessDialogAction(private val fragment: LockHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.binding.nicknameInput.iconVisibility = View.GONE
        fragment.binding.toolbar.title = fragment.binding.nicknameInput.inputValue
        // Stores the new name under "device_name". With no arguments bundle, only the toolbar
        // shows it.
        fragment.arguments?.putString("device_name", fragment.binding.nicknameInput.inputValue)
        dialog.dismiss()
    }
}
