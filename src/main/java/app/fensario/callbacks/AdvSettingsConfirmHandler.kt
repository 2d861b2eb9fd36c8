package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

/**
 * Handles the confirmation event for [FensarioAdvSettingsFragment].
 *
 * When the event carries true, calls `requestOduReboot` on the fragment's view model.
 */
class AdvSettingsConfirmHandler(
    private val fragment: FensarioAdvSettingsFragment
) : (OnceValue<Boolean>) -> Unit {

    override fun invoke(confirmed: OnceValue<Boolean>) {
        // False, or an event already consumed, does nothing. Only true requests the reboot.
        confirmed.consume()?.takeIf { it }?.let {
            fragment.homeViewModel.requestOduReboot()
        }
    }
}
