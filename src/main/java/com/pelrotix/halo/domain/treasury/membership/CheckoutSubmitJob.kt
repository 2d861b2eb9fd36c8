/*
 * Submits a checkout for the selected subscription type, using the payment profile's id and the id
 * of the summary entry marked default, and reports the outcome as a Success or Error event.
 * isLoading is raised first and lowered at the end, including when no type is selected and nothing
 * is sent.
 */
package com.pelrotix.halo.domain.treasury.membership

import app.billing3.PaymentProfile
import app.mapping5.ProductModelMappers
import app.mapping5.toViewCurrentWeather
import app.util2.LoadState
import app.util2.map
import app.util2.mapNotNull
import kotlinx.coroutines.flow.updateAndGet

class CheckoutSubmitJob(
    private val viewModel: CheckoutViewModel,
    private val request: PaymentProfile
) {

    suspend fun run() {
        viewModel.state.updateAndGet { state -> state.copy(isLoading = true) }
        val summary = viewModel.repository.loadSummaryList()
            .mapNotNull { it.toViewCurrentWeather(false) }
        val productId = viewModel.uiState.value.subscriptionType?.id
        val requestId = request.id
        // Null when the summary failed to load or no entry has isDefault set; it is then passed on
        // as null.
        val defaultId = summary.data?.data?.find { it.isDefault }?.id
        // Nothing is submitted until a subscription type is selected
        if (productId != null) {
            viewModel.repository.submitReport(productId, 1, requestId, defaultId)
                .map { response: app.domain.SubscriptionDomain? -> response?.let(ProductModelMappers::toDetailView) }
                .apply {
                    // Any status other than SUCCESS is reported as an Error event, with an empty
                    // message if none was given.
                    when (status) {
                        LoadState.SUCCESS -> {
                            viewModel.eventChannel.send(CheckoutViewModel.Event.Success)
                        }
                        else -> {
                            viewModel.eventChannel.send(CheckoutViewModel.Event.Error(message = message ?: ""))
                        }
                    }
                }
        }
        viewModel.state.updateAndGet { state -> state.copy(isLoading = false) }
    }
}
