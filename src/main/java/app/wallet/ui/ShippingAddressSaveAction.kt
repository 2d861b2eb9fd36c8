/*
 * Click action that launches a coroutine in the shipping view model's scope on its IO dispatcher,
 * building a DataSource from the view model and address id and running it.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel
import com.pelrotix.halo.domain.settings.wallet.DataSource

class ShippingAddressSaveAction(
  private val viewModel: ShippingAddressDetailsViewModel,
  private val addressId: String
) : () -> Unit {

  override fun invoke() {
    // Each click builds a new DataSource, so repeated clicks start separate coroutines.
    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) { DataSource(viewModel, addressId).run() }
  }
}
