package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/**
 * Handles dialog-dismiss events for [FensarioHomeFragment].
 *
 * Whenever the event still carries a value, dismisses the active
 * [FensarioHomeFragment.progressDialog] if there is one.
 */
class HomeDialogDismissHandler(private val fragment: FensarioHomeFragment) : (OnceValue<Boolean>) -> Unit {

    override fun invoke(dismissed: OnceValue<Boolean>) {
        // A null from consume means the event was already used. Any non-null value, even false,
        // dismisses.
        dismissed.consume() ?: return
        fragment.progressDialog?.dismiss()
    }
}
