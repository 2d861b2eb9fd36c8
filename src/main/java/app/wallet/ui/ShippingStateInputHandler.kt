/*
 * Text-change callback that, like ShippingStateHandler, passes each new string straight to
 * setState.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel

class ShippingStateInputHandler(
    private val model: ShippingAddressDetailsViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        model.setState(value)
    }
}
