/*
 * Holds checkout state in a MutableStateFlow, with uiState naming the same flow, and sends one-off
 * Success or Error events through a buffered channel. Plan selection goes through
 * CheckoutStateUpdater. Loading payment methods and submitting a purchase are suspend calls handed
 * to CheckoutLoadJob and CheckoutSubmitJob, and each job is given this view model.
 */
package com.pelrotix.halo.domain.treasury.membership

import androidx.lifecycle.ViewModel
import app.billing3.PaymentProfile
import app.billing3.Subscription
import app.subscription.CheckoutState
import app.subscription.CheckoutStateUpdater
import app.subscription2.Category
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
    val uiState = state

    /**
     * receiveAsFlow hands each event to only one collector, so two observers would split the
     * events between them.
     */
    val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    /** Keeps the plan the user chose: its category and subscription type. */
    fun updateCheckoutState(category: Category?, type: Subscription.SubscriptionType?) =
        CheckoutStateUpdater(this, category, type).applySelection()

    /** Loads the user's payment methods. */
    suspend fun loadCheckout() = CheckoutLoadJob(this).run()

    /** Buys the chosen plan with [paymentProfile]. */
    suspend fun submit(paymentProfile: PaymentProfile) = CheckoutSubmitJob(this, paymentProfile).run()
}
