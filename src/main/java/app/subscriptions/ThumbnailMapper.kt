/*
 * Maps a non-null order entity via toWeatherReport, though the declared result may still be null.
 */
package app.subscriptions

import app.billing.OrderEntity
import app.mapping5.toWeatherReport

object ThumbnailMapper : Function1<OrderEntity, app.domain.OrderDomain?> {
    override fun invoke(p1: OrderEntity): app.domain.OrderDomain? {
        return p1.toWeatherReport()
    }
}
