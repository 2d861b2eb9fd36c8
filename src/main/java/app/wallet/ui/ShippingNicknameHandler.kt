/*
 * Text callback that passes each nickname edit unchanged to the shipping address view model.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel

class ShippingNicknameHandler(private val model: ShippingAddressDetailsViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        model.setNickname(value)
    }
}
