/*
 * Immutable checkout state; the defaults describe an idle checkout with no selection and no
 * payment methods.
 */
package app.subscription

import app.billing3.PaymentProfile
import app.billing3.Subscription
import app.subscription2.Category

data class CheckoutState(
    val isLoading: Boolean = false,
    val subscriptionCategory: Category? = null,
    val subscriptionType: Subscription.SubscriptionType? = null,
    val paymentMethods: List<PaymentProfile> = emptyList()
)
