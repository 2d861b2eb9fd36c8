/*
 * Period-selection callback that forwards the chosen usage period unchanged to the usage details
 * view model.
 */
package com.pelrotix.halo.ui.device.starlink

import com.pelrotix.halo.domain.device.starlink.UsageDetailsState

class UsageItemClick(private val fragment: UsageDetailsFragment) :
    (UsageDetailsState.UsagePeriod) -> Unit {
    override fun invoke(value: UsageDetailsState.UsagePeriod) {
        fragment.viewModel.onPeriodSelected(value)
    }
}
