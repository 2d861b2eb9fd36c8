/*
 * Date callback that reloads usage for the given date moved seven days forward, requesting a DAY
 * period and DAY granularity with seven, the yyyy-MM-dd pattern and zero.
 */
package com.pelrotix.halo.ui.device.starlink

import com.pelrotix.halo.domain.device.starlink.UsageDetailsState
import org.joda.time.DateTime
import repository.WifiSecurityItemListener as Granularity

class NextWeekRange(private val fragment: UsageDetailsFragment) : (DateTime) -> Unit {
    override fun invoke(value: DateTime) {
        fragment.viewModel.loadUsage(
            value.plusDays(7),
            UsageDetailsState.UsagePeriod.DAY,
            7,
            Granularity.DAY,
            "yyyy-MM-dd",
            0
        )
    }
}
