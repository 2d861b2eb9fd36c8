/*
 * Text callback that sends each phone edit to phoneInputs.onPhoneInput, while fax text goes
 * through setFax instead.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel

class ShippingPhoneNumberHandler(private val model: ShippingAddressDetailsViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        model.phoneInputs.onPhoneInput(value)
    }
}
