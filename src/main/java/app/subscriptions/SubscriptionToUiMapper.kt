package app.subscriptions

import app.billing.Subscription
import app.mapping5.ProductModelMappers

object SubscriptionToUiMapper : (Subscription) -> Any? {
    /**
     * Returns Any?, so callers must cast the result.
     */
    override fun invoke(it: Subscription): Any? = ProductModelMappers.toProductInfo(it)
}
