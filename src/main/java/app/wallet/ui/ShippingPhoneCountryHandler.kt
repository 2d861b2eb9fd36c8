/*
 * Country picker callback that sends the chosen country to the phone input group, not the fax one.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel
import app.countrypicker.Country

class ShippingPhoneCountryHandler(private val model: ShippingAddressDetailsViewModel) : (Country) -> Unit {
    override fun invoke(country: Country) {
        model.phoneInputs.onCountrySelected(country)
    }
}
