/*
 * A singleton callback that takes a SubscriptionType, ignores it and returns Unit.
 */
package app.membership

object NoOpConsumer : (app.billing3.Subscription.SubscriptionType) -> Unit {
    override fun invoke(p1: app.billing3.Subscription.SubscriptionType) = Unit
}
