package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

/** Result observer for calibration updates that dismisses the progress dialog and pops back stack. */
class CalibrateResultObserver(
    private val fragment: FensarioCalibrateFragment,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // The cast throws if the value is not a OnceValue, and the Boolean type is unchecked.
        val event = value as OnceValue<Boolean>
        // The dismiss and pop run only when consume() returns non-null.
        event.consume()?.let {
            fragment.progressDialog?.dismiss()
            fragment.navigationController.popBackStack()
        }
    }
}
