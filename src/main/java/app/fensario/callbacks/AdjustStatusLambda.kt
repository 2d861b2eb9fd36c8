/*
 * Reacts to ODU status updates. When the status code is 10614, each pending flag on the adjust
 * view model is cleared and a one-shot OnceValue(true) is posted for it. The flags cover the step
 * limit and the azimuth, elevation and skew moves, and each axis also has its offset reset to
 * zero. Every update sets stowConfirmed.
 */
package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.types.ODUStatus
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

internal class AdjustStatusLambda(private val fragment: FensarioAdjustFragment) : Function1<Any?, Unit> {
    override fun invoke(statusObj: Any?) {
        val status = statusObj as ODUStatus? ?: return

        val vm = fragment.adjustViewModel

        val oduStatus = status.oduStatus
        // The flag is cleared before posting, so a repeated 10614 status posts only once per
        // pending request.
        if (vm.stepLimitReached && oduStatus == 10614) {
            vm.stepLimitReached = false
            vm.stepDelayedSignal.postValue(OnceValue(true))
        }

        val statusVm = fragment.adjustViewModel
        val status2 = status.oduStatus
        if (statusVm.azimuthMovePending && status2 == 10614) {
            statusVm.azimuthMovePending = false
            statusVm.azimuthMoveDone.postValue(OnceValue(true))
            // The offset is reset only when a pending azimuth move completes. Without the pending
            // flag, a 10614 status leaves the offset unchanged.
            statusVm.azimuthOffset = 0.0
        }

        val statusVm2 = fragment.adjustViewModel
        val status3 = status.oduStatus
        if (statusVm2.elevationMovePending && status3 == 10614) {
            statusVm2.elevationMovePending = false
            statusVm2.elevationMoveDone.postValue(OnceValue(true))
            statusVm2.elevationOffset = 0.0
        }

        val statusVm3 = fragment.adjustViewModel
        val status4 = status.oduStatus
        if (statusVm3.skewMovePending && status4 == 10614) {
            statusVm3.skewMovePending = false
            statusVm3.skewMoveDone.postValue(OnceValue(true))
            statusVm3.skewOffset = 0.0
        }

        // This is reassigned on every update, so any code other than 10611 turns it back to false.
        fragment.stowConfirmed = status.oduStatus == 10611
    }
}
