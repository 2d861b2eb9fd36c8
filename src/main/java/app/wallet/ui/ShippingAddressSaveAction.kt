package app.wallet.ui

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressSave

class ShippingAddressSaveAction(
  private val viewModel: ShippingAddressDetailsViewModel,
  private val addressId: String
) : () -> Unit {

  override fun invoke() {
    // The save is launched in viewModelScope with the IO dispatcher, so it is bound to the view
    // model's lifetime.
    o30.g_2.b(viewModel.viewModelScope, viewModel.dispatchers.io(), null, ShippingAddressSave(viewModel, addressId, null), 2)
  }
}
