/*
 * Adapts the view model's onSavedAddressSelected into a (String) -> Unit callback that forwards
 * each chosen address unchanged.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class SavedAddressReference(
  private val model: PaymentProfileDetailsViewModel
) : (String) -> Unit {

  override fun invoke(
    address: String
  ) {
    model.onSavedAddressSelected(address)
  }
}
