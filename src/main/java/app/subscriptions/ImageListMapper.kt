/*
 * Maps a nullable subscription entity to its domain detail form via toProductInfo; null stays
 * null.
 */
package app.subscriptions

import app.billing.Subscription
import app.domain.SubscriptionDomain as ProductDetailDomain
import app.mapping5.toProductInfo

object ImageListMapper : Function1<Subscription?, ProductDetailDomain?> {
    override fun invoke(p1: Subscription?): ProductDetailDomain? {
        return p1?.toProductInfo()
    }
}
