/*
 * Maps a non-null shipping address entity via toCurrentWeather, but the declared result may still
 * be null.
 */
package app.subscriptions

import app.billing.ShippingAddressEntity
import app.mapping5.toCurrentWeather

object EpisodeMapper: Function1<ShippingAddressEntity, app.domain.ShippingAddressDomain?> {
    override fun invoke(p1: ShippingAddressEntity): app.domain.ShippingAddressDomain? {
        return (p1.toCurrentWeather())
    }
}
