/*
 * Opens the fragment's usage details with the DAY period selected as its start.
 */
package com.pelrotix.halo.ui.device.starlink

import com.pelrotix.halo.domain.device.starlink.UsageDetailsState

class StarlinkDayTabAction(private val fragment: StarlinkFragment) : () -> Unit {
    override operator fun invoke() {
        fragment.navigateToUsageDetails(UsageDetailsState.UsagePeriod.DAY)
    }
}
