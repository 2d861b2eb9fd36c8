/*
 * Passes each delivery instructions edit, unchanged, straight to the shipping view model's
 * setInstructions.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel

class ShippingInstructionsReference(
    private val model: ShippingAddressDetailsViewModel
) : (String) -> Unit {

    override fun invoke(value: String) {
        model.setInstructions(value)
    }

}
