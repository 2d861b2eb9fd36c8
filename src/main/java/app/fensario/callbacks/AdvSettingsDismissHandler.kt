package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

/**
 * Handles dialog-dismiss events for [FensarioAdvSettingsFragment].
 *
 * When the event carries true, dismisses the active
 * [FensarioAdvSettingsFragment.pendingDialog] if there is one.
 */
class AdvSettingsDismissHandler(private val fragment: FensarioAdvSettingsFragment) : (OnceValue<Boolean?>) -> Unit {

    override fun invoke(dismissed: OnceValue<Boolean?>) {
        // Null, false, or an already consumed event leaves the dialog open.
        if (dismissed.consume() == true) {
            fragment.pendingDialog?.dismiss()
        }
    }
}
