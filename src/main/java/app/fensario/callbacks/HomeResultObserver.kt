package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/** Result observer that dismisses the progress dialog once the event is consumed. */
class HomeResultObserver(
    private val fragment: FensarioHomeFragment,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val event = value as OnceValue<Boolean>
        // Dismisses only on a non-null consume(). Unlike the calibrate result, this does not
        // navigate.
        event.consume()?.let {
            fragment.progressDialog?.dismiss()
        }
    }
}
