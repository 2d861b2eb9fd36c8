/*
 * Maps a nullable subscription family entity to its domain form, copying name, slug and
 * description. Each category is converted with toProductSummary.
 */
package app.subscriptions

import billing.SubscriptionFamilyEntity
import app.domain2.SubscriptionFamilyDomain
import app.mapping5.toProductSummary

object CollectionMapper : Function1<SubscriptionFamilyEntity?, SubscriptionFamilyDomain?> {
    override fun invoke(p1: SubscriptionFamilyEntity?): SubscriptionFamilyDomain? {
        return p1?.run {
            SubscriptionFamilyDomain(
                name,
                slug,
                description,
                categories?.data?.map { it.toProductSummary() }
            )
        }
    }
}
