/*
 * Maps a nullable payment profile entity to its domain form via toConditions; null stays null.
 */
package app.subscriptions

import app.billing.PaymentProfileEntity
import app.mapping5.toConditions

object AvatarMapper : Function1<PaymentProfileEntity?, app.domain.PaymentProfileDomain?> {
    override fun invoke(p1: PaymentProfileEntity?): app.domain.PaymentProfileDomain? {
        return p1?.toConditions()
    }
}
