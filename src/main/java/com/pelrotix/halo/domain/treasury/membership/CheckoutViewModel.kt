package com.pelrotix.halo.domain.treasury.membership

import androidx.lifecycle.ViewModel
import app.subscription.CheckoutState
import app.subscriptions.TreasuryRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class CheckoutViewModel(val repository: TreasuryRepository) : ViewModel() {

    sealed interface Event {
        object Success : Event
        data class Error(val message: String) : Event
    }

    val state = MutableStateFlow(CheckoutState())
    /**
     * Same mutable flow as state, so callers can write to it.
     */
    val uiState = state

    /**
     * Buffered so one-shot events wait for a collector; receiveAsFlow hands each event to only one
     * collector.
     */
    val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()
}
