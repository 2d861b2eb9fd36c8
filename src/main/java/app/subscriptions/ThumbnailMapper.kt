package app.subscriptions

import app.billing.OrderEntity
import app.mapping5.toWeatherReport

object ThumbnailMapper : Function1<OrderEntity, WeatherReportDomain?> {
    override fun invoke(p1: OrderEntity): WeatherReportDomain? {
        // The input cannot be null here, but the result still may be.
        return p1.toWeatherReport()
    }
}
