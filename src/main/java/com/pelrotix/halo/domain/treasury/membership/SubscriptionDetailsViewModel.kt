/*
 * Exposes subscription details as a MutableStateFlow that starts from a default
 * SubscriptionDetailsState, with uiState referring to the same flow.
 */
package com.pelrotix.halo.domain.treasury.membership

import androidx.lifecycle.ViewModel
import app.subscription.SubscriptionDetailsState
import app.subscriptions.TreasuryRepository
import kotlinx.coroutines.flow.MutableStateFlow

class SubscriptionDetailsViewModel(val repository: TreasuryRepository) : ViewModel() {

    val state = MutableStateFlow(SubscriptionDetailsState())
    val uiState = state
}
