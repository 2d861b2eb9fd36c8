package payments.profile

import app.billing3.ShippingAddress
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressesListViewModel
import app.util2.LoadState
import kotlinx.coroutines.CoroutineScope
import app.util2.ResourceUtils

internal class ShippingAddressSaveJob(
    private val viewModel: ShippingAddressesListViewModel,
    private val address: ShippingAddress,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Uses the treasury account lookup for the address id as the save result. If the cached list
     * is null, this returns without changes. States other than SUCCESS and ERROR leave everything
     * untouched.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val resource = viewModel.authStorage.loadTreasuryAccount(address.id)
        when (resource.status) {
            // Only the saved address stays flagged as default in the cached list
            LoadState.SUCCESS ->
                viewModel.shippingAddresses.postValue(ResourceUtils
                    .mapNotNull(viewModel.shippingAddresses.value ?: return) {
                        it.copy(
                            isDefault = it.id == address.id
                        )
                    })
            // Only the message is surfaced; the cached list keeps its previous default flags.
            LoadState.ERROR -> {
                viewModel.statusMessage.postValue(resource.message)
            }
            else -> {
            }
        }
    }
}
