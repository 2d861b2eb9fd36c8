/*
 * Maps a nullable coupon code entity to its domain form. It copies fields positionally in
 * constructor order and rebuilds the nested type from its id, name and description.
 */
package app.subscriptions

import app.billing.CouponCodeEntity
import app.domain.CouponCodeDomain

object SummaryMapper : Function1<CouponCodeEntity?, CouponCodeDomain?> {
    override fun invoke(p1: CouponCodeEntity?): CouponCodeDomain? {
        return p1?.run {
            CouponCodeDomain(
                name,
                code,
                amount,
                description,
                oneTimeUse,
                expiresAt,
                CouponCodeDomain.Type(
                    type.id,
                    type.name,
                    type.description
                ),
                message
            )
        }
    }
}
