/*
 * Maps a non-null payment profile entity via toConditions, though the declared result may still be
 * null.
 */
package app.subscriptions

import app.billing.PaymentProfileEntity
import app.mapping5.toConditions

object BannerMapper : Function1<PaymentProfileEntity, app.domain.PaymentProfileDomain?> {
    override fun invoke(p1: PaymentProfileEntity): app.domain.PaymentProfileDomain? {
        return p1.toConditions()
    }
}
