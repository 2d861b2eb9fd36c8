package payments.profile

import app.billing3.ShippingAddress
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressesListViewModel
import app.util2.LoadState
import app.util2.Resource
import app.util2.ResourceUtils

internal class ShippingAddressSaveJob(
    private val viewModel: ShippingAddressesListViewModel,
    private val address: ShippingAddress,
) {

    /**
     * Uses the treasury account lookup for the address id as the save result. If the cached list
     * is null, this returns without changes. States other than SUCCESS and ERROR leave everything
     * untouched.
     */
    suspend fun save() {
        var resource: Resource<Unit?> = viewModel.treasuryRepository.loadTreasuryAccount(address.id)
        when (resource.status) {
            // Only the saved address stays flagged as primary in the cached list
            LoadState.SUCCESS ->
                viewModel.addresses.value = ResourceUtils
                    .mapNotNull(viewModel.addresses.value ?: return) {
                        it.copy(
                            isPrimary = it.id == address.id
                        )
                    }
            // Only the message is surfaced; the cached list keeps its previous primary flags.
            LoadState.ERROR -> {
                viewModel.error.value = resource.message
            }
            else -> {
            }
        }
    }
}
