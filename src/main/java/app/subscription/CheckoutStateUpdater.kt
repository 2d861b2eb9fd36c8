/*
 * Writes a chosen category and subscription type into the checkout view model's state, leaving
 * loading and payment methods as they are.
 */
package app.subscription

import app.billing3.Subscription
import app.subscription2.Category
import com.pelrotix.halo.domain.treasury.membership.CheckoutViewModel
import kotlinx.coroutines.flow.update

/**
 * Updates the checkout state with the given subscription selection.
 */
class CheckoutStateUpdater(
    private val viewModel: CheckoutViewModel,
    private val subscriptionCategory: Category?,
    private val subscriptionType: Subscription.SubscriptionType?
) {
    fun applySelection() {
        // update reapplies the copy if the state changed concurrently, and null arguments clear
        // any earlier selection.
        viewModel.state.update {
            it.copy(
                subscriptionCategory = subscriptionCategory,
                subscriptionType = subscriptionType
            )
        }
    }
}
