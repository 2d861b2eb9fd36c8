/*
 * Passes each country selection string from the dropdown straight to the shipping view model's
 * setCountry.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel

class ShippingCountryHandler(private val viewModel: ShippingAddressDetailsViewModel) : (String) -> Unit {
    override fun invoke(input: String) = viewModel.setCountry(input)
}
