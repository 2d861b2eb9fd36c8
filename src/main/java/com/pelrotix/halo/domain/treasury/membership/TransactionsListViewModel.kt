/*
 * Holds the transactions list as a MutableStateFlow of TransactionsListState, with uiState naming
 * the same flow.
 */
package com.pelrotix.halo.domain.treasury.membership

import androidx.lifecycle.ViewModel
import app.subscriptions.TreasuryRepository
import kotlinx.coroutines.flow.MutableStateFlow

class TransactionsListViewModel(val repository: TreasuryRepository) : ViewModel() {

    val state = MutableStateFlow(TransactionsListState())
    val uiState = state
}
