/*
 * Deletes a shipping address on the server and, on success, removes it from the list in
 * shippingAddresses, posting the error message to statusMessage on failure. A default address
 * first hands its default over through loadTreasuryAccount. Unlike the other loaders, invoke takes
 * no scope, so it is called directly from a coroutine.
 */
package payments.profile

import app.billing3.ShippingAddress
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressesListViewModel
import app.util2.LoadState
import app.util2.filter

class ShippingAddressesDefaultLoader(
    private val viewModel: ShippingAddressesListViewModel,
    private val selectedAddress: ShippingAddress
) {
    suspend operator fun invoke() {
        // Before removing the default address, hand the default over to another one
        if (selectedAddress.isDefault) {
            val otherAddress = viewModel.shippingAddresses.value?.data?.data
                ?.firstOrNull { !it.isDefault }
            if (otherAddress != null) {
                // Only the first non-default address in the posted list is chosen, and deletion
                // proceeds whatever this call returns.
                viewModel.authStorage.loadTreasuryAccount(otherAddress.id)
            }
        }

        val response = viewModel.authStorage.treasuryService.deleteAddress(selectedAddress.id)
        val result = viewModel.authStorage.remoteSource.executeSafely(response, true)
        when (result.status) {
            LoadState.SUCCESS -> {
                val current = viewModel.shippingAddresses.value
                if (current != null) {
                    viewModel.shippingAddresses.postValue(current.filter { it.id != selectedAddress.id })
                }
            }
            LoadState.ERROR -> {
                viewModel.statusMessage.postValue(result.message)
            }
            else -> Unit
        }
    }
}
