/*
 * Closes the adjust fragment's confirmDialog when a one-shot event is consumed. A null dialog or
 * an already consumed event changes nothing.
 */
package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

class AdjustDismissDialogLambda(private val fragment: FensarioAdjustFragment) :
    (OnceValue<Boolean>) -> Unit {
    override fun invoke(event: OnceValue<Boolean>) {
        event.consume()?.apply {
            fragment.confirmDialog?.dismiss()
        }
    }
}
