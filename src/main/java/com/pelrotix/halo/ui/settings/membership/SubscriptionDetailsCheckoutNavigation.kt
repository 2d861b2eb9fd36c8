/*
 * Checkout handler for subscription details. It combines the subscription type chosen on screen
 * with the category from the view model's current state, then navigates to checkout with both as
 * arguments.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.billing3.Subscription
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.treasury.membership.SubscriptionDetailsViewModel
import app.subscription.SubscriptionDetailsState

internal class SubscriptionDetailsCheckoutNavigation(
  private val fragment: SubscriptionDetailsFragment
) : (Subscription.SubscriptionType?) -> Unit {
    override fun invoke(subscriptionType: Subscription.SubscriptionType?) {
        // The view model and, below, the navigator are both resolved by reading the value of the
        // fragment's Lazy delegates, which initialises them on first access.
        val subscriptionDetailsState = ((fragment.viewModelDelegate as Lazy<*>).value as SubscriptionDetailsViewModel).state.value as SubscriptionDetailsState
        val category = subscriptionDetailsState.subscriptionCategory

        // Checkout opens only when both the category and the type are non-null; otherwise the
        // click is ignored.
        if (category != null && subscriptionType != null) {
            // The TYPE and CATEGORY keys must match the ones the checkout screen reads.
            val arguments = bundleOf(
                "TYPE" to subscriptionType,
                "CATEGORY" to category
            )

            ((fragment.navigatorDelegate as Lazy<*>).value as NavController).navigate(
                R.id.action_subscriptionDetailsFragment_to_checkoutFragment,
                arguments, null
            )
        }
    }
}
