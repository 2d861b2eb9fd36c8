/*
 * Starts a membership payment by marking the view model loading with the chosen subscription and
 * fetching yearly totals. It then submits the first returned payment profile, or just turns
 * loading off if none comes back.
 */
package app.subscription

import app.billing3.Subscription
import com.pelrotix.halo.domain.treasury.membership.MembershipPaymentViewModel
import kotlinx.coroutines.flow.update

class MembershipPaymentLoader(
    private val viewModel: MembershipPaymentViewModel,
    private val subscription: Subscription
) {

    suspend fun load() {
        viewModel.state.update { it.copy(isLoading = true, subscription = subscription) }

        val response = viewModel.membershipManager.loadYearlyTotals(subscription.id, 1)

        // A null at either data level, or an empty list, falls to the else branch.
        val paymentProfile = response.data?.data?.firstOrNull()
        if (paymentProfile != null) {
            viewModel.submitPayment(paymentProfile)
        } else {
            viewModel.state.update { it.copy(isLoading = false) }
        }
    }
}
