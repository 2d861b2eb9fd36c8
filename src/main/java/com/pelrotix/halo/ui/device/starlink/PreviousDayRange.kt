/*
 * Date callback that reloads usage for the given date moved back one day, with the same period,
 * seven, DAY granularity, yyyy-MM-dd pattern and zero as the seven-day forward handler.
 */
package com.pelrotix.halo.ui.device.starlink

import com.pelrotix.halo.domain.device.starlink.UsageDetailsState
import org.joda.time.DateTime
import repository.WifiSecurityItemListener as Granularity

class PreviousDayRange(private val fragment: UsageDetailsFragment) : (DateTime) -> Unit {
    override fun invoke(value: DateTime) {
        fragment.viewModel.loadUsage(
            value.minusDays(1),
            UsageDetailsState.UsagePeriod.DAY,
            7,
            Granularity.DAY,
            "yyyy-MM-dd",
            0
        )
    }
}
