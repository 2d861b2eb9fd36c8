package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel
import androidx.compose.foundation.layout.RowScope
import ui.components.r2_2

@Composable
fun app.wallet.ui.ShippingTopBarContent(
  viewModel: ShippingAddressDetailsViewModel,
  addressId: String
) {
  // Collecting as state makes the button recompose whenever canSubmit changes, enabling or
  // disabling the save.
  val canSubmit by viewModel.canSubmit.collectAsState()
  r2_2.a(ShippingAddressSaveAction(viewModel, addressId), enabled = canSubmit, content = WalletLabelComposables.secondaryLabel)
}
