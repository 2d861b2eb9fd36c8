/*
 * A click handler shared by two screens, with the screen chosen by the type code. Type 0 closes
 * the lock screen's power mode dialog, if one exists. Any other value opens the account deletion
 * confirmation on the account settings screen.
 */
package app.lock

import android.view.View
import androidx.fragment.app.Fragment
import app.settings.callbacks.AccountDeleteDialogAction
import app.settings.callbacks.DialogParamCheck
import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

class LockActionClickListener(
    private val fragment: Fragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(type) {
            // The cast requires type 0 to be paired with a LockHomeFragment; any other fragment
            // throws ClassCastException.
            0 -> (fragment as LockHomeFragment).powerModeDialog?.dismiss()
            else -> {
                val f = fragment as AccountSettingsFragment
                // Confirming runs AccountDeleteDialogAction for this fragment, and cancelling goes
                // to DialogParamCheck.
                f.showConfirmDialog(
                    title = f.getString(R.string.dialog_delete_account_title),
                    message = f.getString(R.string.dialog_delete_account_message),
                    positiveButtonText = f.getString(R.string.dialog_delete_account_delete),
                    onPositiveClick = AccountDeleteDialogAction(f),
                    negativeText = f.getString(R.string.dialog_cancel),
                    onNegativeClick = DialogParamCheck,
                    dialogStyle = R.style.halo_warning_dialog_style
                )
            }
        }
    }

}
