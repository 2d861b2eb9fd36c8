/*
 * Fetches all accounts from the view model's repository, maps them with toViewConditions and
 * stores them as the state's paymentMethods, with isLoading raised while the call runs.
 */
package com.pelrotix.halo.domain.treasury.membership

import app.mapping5.toViewConditions
import app.util2.mapNotNull
import kotlinx.coroutines.flow.updateAndGet

class CheckoutLoadJob(
    private val viewModel: CheckoutViewModel,
) {

    suspend fun run() {
        viewModel.state.updateAndGet { state -> state.copy(isLoading = true) }
        viewModel.repository.loadAllAccounts()
            .mapNotNull { it.toViewConditions(false) }
            .apply {
                // A null result after mapping counts as failure: loading is cleared first, then
                // the message, or an empty string, goes out as an Error event.
                if (data == null) {
                    viewModel.state.updateAndGet { state -> state.copy(isLoading = false,)}
                    viewModel.eventChannel.send(CheckoutViewModel.Event.Error(message = message ?: ""))
                } else {
                    viewModel.state.updateAndGet { state -> state.copy(isLoading = false, paymentMethods = data.data) }
                }
            }
    }
}
