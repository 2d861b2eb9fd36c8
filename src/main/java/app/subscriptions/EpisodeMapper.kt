package app.subscriptions

import app.billing.ShippingAddressEntity
import app.mapping5.toCurrentWeather

object EpisodeMapper: Function1<ShippingAddressEntity, CurrentWeatherDomain?> {
    override fun invoke(p1: ShippingAddressEntity): CurrentWeatherDomain? {
        // The input cannot be null here, but the result still may be.
        return (p1.toCurrentWeather())
    }
}
