/*
 * Submits a payment id to the repository and maps the result to transaction details. It then
 * either stores those details in state or sends an Error event through the buffered channel.
 */
package com.pelrotix.halo.domain.treasury.membership

import androidx.lifecycle.ViewModel
import app.subscription.MembershipMapper
import app.subscription.MembershipPaymentState
import app.subscriptions.TreasuryRepository
import app.util2.LoadState
import app.util2.map
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class MembershipPaymentViewModel(val membershipManager: TreasuryRepository) : ViewModel() {

    sealed interface Event {
        data class Error(val message: String) : Event
    }

    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    val state = MutableStateFlow(MembershipPaymentState())
    val uiState = state
    /**
     * Success needs both SUCCESS status and non-null data. Otherwise the event is sent before
     * state changes, and a null message becomes an empty string. In both branches isLoading ends
     * false.
     */
    suspend fun submitPayment(paymentId: String) {
        val result = membershipManager.loadDepartment(paymentId)
            .map { MembershipMapper.toTransactionDetails(it) }
        if (result.status == LoadState.SUCCESS && result.data != null) {
            state.update { it.copy(isLoading = false, transactionDetails = result.data) }
        } else {
            eventChannel.send(Event.Error(result.message ?: ""))
            state.update { it.copy(isLoading = false) }
        }
    }
}
