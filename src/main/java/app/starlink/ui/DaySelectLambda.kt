/*
 * Zero-argument click handler that passes UsagePeriod.DAY to the selection callback it wraps.
 */
package app.starlink.ui

import com.pelrotix.halo.domain.device.starlink.UsageDetailsState.UsagePeriod

internal class DaySelectLambda(
    private val onSelect: (UsagePeriod) -> Unit
) : () -> Unit {

    override fun invoke() {
        onSelect(UsagePeriod.DAY)
    }
}
