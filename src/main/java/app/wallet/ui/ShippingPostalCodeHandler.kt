/*
 * Forwards each postal code edit unchanged to the shipping address view model's setPostalCode.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel

class ShippingPostalCodeHandler(
    private val viewModel: ShippingAddressDetailsViewModel
) : (String) -> Unit {
    override fun invoke(input: String) = viewModel.setPostalCode(input)
}
