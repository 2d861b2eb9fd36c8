/*
 * Click handler that cancels a subscription by running MembershipCancelJob with the fragment's
 * view model and subscription id.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.treasury.membership.ManageMembershipViewModel
import com.pelrotix.halo.domain.treasury.membership.MembershipCancelJob
import kotlinx.coroutines.launch

internal class CancelSubscriptionAction(private val fragment: ManageMembershipFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel as ManageMembershipViewModel
        val subscriptionId = fragment.subscriptionId
        // Launching in viewModelScope ties the job to the view model, so it is cancelled when that
        // view model is cleared rather than when the fragment's view goes away.
        viewModel.viewModelScope.launch { MembershipCancelJob(viewModel, subscriptionId).run() }
    }
}
