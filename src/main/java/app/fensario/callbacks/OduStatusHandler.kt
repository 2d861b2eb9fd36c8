/*
 * Watches ODU status on the raise-antenna screen. Status 10614 during a raise ends the raise and
 * posts a single-use true result, and 10611 marks a pending update.
 */
package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.types.ODUStatus
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment

class OduStatusHandler(
    private val fragment: FensarioRaiseAntennaFragment
) : (ODUStatus?) -> Unit {
    override fun invoke(status: ODUStatus?) {
        status?.run {
            val model = fragment.raiseViewModel
            val currentStatus = oduStatus
            // Status 10614 completes a pending elevation adjustment
            if (model.raising && currentStatus == 10614) {
                model.raising = false
                model.raiseResultLiveData.value = OnceValue(true)
            }
            // This is recomputed on every non-null status, so any code other than 10611 clears the
            // flag.
            fragment.hasPendingUpdate = this.oduStatus == 10611
        }
    }
}
