/*
 * Opens the fragment's usage details with the WEEK period selected as its start.
 */
package com.pelrotix.halo.ui.device.starlink

import com.pelrotix.halo.domain.device.starlink.UsageDetailsState

class StarlinkWeekTabAction(private val fragment: StarlinkFragment) : () -> Unit {
    override operator fun invoke() {
        fragment.navigateToUsageDetails(UsageDetailsState.UsagePeriod.WEEK)
    }
}
