/*
 * Maps a nullable shipping address entity to its domain form via toCurrentWeather; null stays
 * null.
 */
package app.subscriptions

import app.billing.ShippingAddressEntity
import app.mapping5.toCurrentWeather

object TrackMapper: Function1<ShippingAddressEntity?, app.domain.ShippingAddressDomain?> {
    override fun invoke(p1: ShippingAddressEntity?): app.domain.ShippingAddressDomain? {
        return p1?.toCurrentWeather()
    }
}
