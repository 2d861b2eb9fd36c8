/*
 * Cancels a membership by running the service's delete call through remoteSource.executeSafely,
 * then reports Cancelled or CancelError on the view model's channel.
 */
package com.pelrotix.halo.domain.treasury.membership

import app.subscription.ManageMembershipState
import app.util2.LoadState
import kotlinx.coroutines.flow.update

class MembershipCancelJob(
    private val viewModel: ManageMembershipViewModel,
    private val membershipId: String,
) {
    suspend fun run() {
        // Both updates build a fresh ManageMembershipState rather than copying, so every field
        // other than isLoading returns to its constructor default.
        viewModel.state.update { ManageMembershipState(isLoading = true) }
        val call = viewModel.repository.treasuryService.deleteSubscription(membershipId)
        viewModel.repository.remoteSource.executeSafely(call, false).apply {
            when(status) {
                LoadState.SUCCESS -> viewModel.eventChannel.send(ManageMembershipViewModel.Event.Cancelled)
                else -> viewModel.eventChannel.send(ManageMembershipViewModel.Event.CancelError(error = message ?: ""))
            }
        }
        viewModel.state.update { ManageMembershipState(isLoading = false) }
    }
}
