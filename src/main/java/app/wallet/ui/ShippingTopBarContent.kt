/*
 * Top-bar icon button that runs ShippingAddressSaveAction for the given address id, enabled only
 * while the view model's canSubmit state is true.
 */
package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton

@Composable
fun RowScope.ShippingTopBarContent(
  viewModel: ShippingAddressDetailsViewModel,
  addressId: String
) {
  // collectAsState recomposes the button whenever canSubmit emits, so the enabled flag follows the
  // latest value.
  val canSubmit by viewModel.canSubmit.collectAsState()
  IconButton(ShippingAddressSaveAction(viewModel, addressId), enabled = canSubmit, content = WalletLabelComposables.secondaryLabel)
}
