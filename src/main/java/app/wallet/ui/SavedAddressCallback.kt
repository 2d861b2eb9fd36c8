/*
 * Passes each address chosen from a list to the view model's onSavedAddressSelected as a (String)
 * -> Unit callback.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class SavedAddressCallback(
  private val model: PaymentProfileDetailsViewModel
) : (String) -> Unit {

  override fun invoke(
     address: String
  ) {
    model.onSavedAddressSelected(address)
  }
}
