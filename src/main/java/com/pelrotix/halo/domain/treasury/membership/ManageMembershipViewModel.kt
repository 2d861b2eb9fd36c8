/*
 * Holds manage-membership state, starting from ManageMembershipState(false), in a flow exposed as
 * both state and uiState. A buffered channel, read through events, carries one-off Cancelled or
 * CancelError events.
 */
package com.pelrotix.halo.domain.treasury.membership

import androidx.lifecycle.ViewModel
import app.subscription.ManageMembershipState
import app.subscriptions.TreasuryRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class ManageMembershipViewModel(val repository: TreasuryRepository) : ViewModel() {

    sealed interface Event {
        object Cancelled : Event
        data class CancelError(val error: String) : Event
    }

    val state = MutableStateFlow(ManageMembershipState(false))
    val uiState = state

    val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()
}
