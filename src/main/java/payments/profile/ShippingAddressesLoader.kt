/*
 * Loads shipping addresses through loadSummaryList, maps them with the caller's isDefault flag and
 * posts them on shippingAddresses after a loading state. If no loaded address is default, the
 * first one is handed to ShippingAddressSaveJob, launched on the IO dispatcher in viewModelScope.
 */
package payments.profile

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressesListViewModel
import kotlinx.coroutines.launch
import app.mapping5.toViewCurrentWeather
import app.util2.Resource
import app.util2.mapNotNull

class ShippingAddressesLoader(
    private val viewModel: ShippingAddressesListViewModel,
    private val isDefault: Boolean?
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.shippingAddresses.postValue(Resource.loading())
        val response = viewModel.authStorage.loadSummaryList()
        val mapped = response.mapNotNull { it.toViewCurrentWeather(isDefault) }
        val list = mapped.data?.data
        if (!list.isNullOrEmpty()) {
            val defaultAddress = list.firstOrNull { it.isDefault }
            // No default address: make the first one the default
            if (defaultAddress == null) {
                val newDefaultAddress = list.firstOrNull()
                if (newDefaultAddress != null) {
                    // The job starts without being awaited, so the mapped list below is posted
                    // before it finishes; an empty list never launches it.
                    viewModel.viewModelScope.launch(
                        viewModel.dispatchers.io(),
                        block = ShippingAddressSaveJob(
                            viewModel = viewModel,
                            address = newDefaultAddress
                        )
                    )
                }
            }
        }
        viewModel.shippingAddresses.postValue(mapped)
    }
}
