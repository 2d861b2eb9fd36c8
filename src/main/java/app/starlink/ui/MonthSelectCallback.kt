/*
 * Zero-argument callback that always reports the month period to onSelect when invoked.
 */
package app.starlink.ui

import com.pelrotix.halo.domain.device.starlink.UsageDetailsState.UsagePeriod

class MonthSelectCallback(
    val onSelect: (UsagePeriod) -> Unit
) : () -> Unit {

    override fun invoke() {
        onSelect(UsagePeriod.MONTH)
    }
}
