package app.subscriptions

import app.billing.Subscription
import app.domain.SubscriptionDomain
import app.mapping5.ProductModelMappers

object SubscriptionToUiMapper : (Subscription) -> SubscriptionDomain {
    /**
     * Maps each listed subscription to its domain form.
     */
    override fun invoke(it: Subscription): SubscriptionDomain = ProductModelMappers.toProductInfo(it)
}
