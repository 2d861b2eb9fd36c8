/*
 * Maps a nullable order entity to its domain form via toWeatherReport; null stays null.
 */
package app.subscriptions

import app.billing.OrderEntity
import app.mapping5.toWeatherReport

object PlaylistMapper : Function1<OrderEntity?, app.domain.OrderDomain?> {
    override fun invoke(p1: OrderEntity?): app.domain.OrderDomain? {
        return p1?.toWeatherReport()
    }
}
