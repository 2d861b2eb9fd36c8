/*
 * Turns the admin password result into a dialog on the fragment. True shows a success dialog whose
 * OK leads back out of the screen, false shows a failure dialog, and null shows nothing.
 */
package adminpassword

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.adminpassword.SetAdminPasswordFragment
import app.util2.showConfirmDialog

class AdminPasswordResultListener(private val fragment: SetAdminPasswordFragment) :
    (Boolean?) -> Unit {
    override fun invoke(success: Boolean?) {
        when (success?.let { it }) {
            // The dialog can't be cancelled, so leaving the screen has to go through the OK
            // listener's navigateUp.
            true -> fragment.showConfirmDialog(
                fragment.getString(R.string.admin_password_changed),
                fragment.getString(R.string.set_admin_successfully),
                fragment.getString(R.string.dialog_ok),
                AdminPasswordOkListener(fragment),
                isCancelable = false
            )
            // Cancellable, with a listener that only passes on the click, so the user stays on
            // this screen to try again.
            false -> fragment.showConfirmDialog(
                fragment.getString(R.string.removal_error),
                fragment.getString(R.string.set_admin_failed),
                fragment.getString(R.string.dialog_ok),
                EmptyDialogClickListener,
                isCancelable = true
            )
            null -> Unit
        }
    }
}
