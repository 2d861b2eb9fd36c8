/*
 * Country picker callback that sends the chosen country to the fax input group, not the phone one.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel
import app.countrypicker.Country

class ShippingFaxCountryHandler(private val model: ShippingAddressDetailsViewModel) : (Country) -> Unit {
    override fun invoke(country: Country) {
        model.faxInputs.onCountrySelected(country)
    }
}
