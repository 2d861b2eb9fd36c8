/*
 * On a one-shot navigation event, closes any open result dialog and navigates from calibrate to
 * the home destination.
 */
package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

/** Navigation observer that dismisses dialogs and routes back to fensario home. */
class CalibrateNavigationObserver(
    private val fragment: FensarioCalibrateFragment,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val event = value as OnceValue<Boolean>
        // When consume() returns null, nothing happens; the Boolean inside is never checked.
        event.consume()?.let {
            fragment.resultDialog?.dismiss()
            fragment.navigationController.navigate(
                R.id.action_fensarioCalibrateFragment_to_TravHomeFragment,
                null,
                null,
            )
        }
    }
}
