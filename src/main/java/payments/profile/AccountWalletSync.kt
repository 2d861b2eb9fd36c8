/*
 * Loads the summary list via authStorage.loadSummaryList and publishes the mapped result on
 * shippingAddresses, posting a loading state first so observers see progress before data arrives.
 */
package payments.profile

import kotlinx.coroutines.CoroutineScope
import com.pelrotix.halo.domain.settings.wallet.AccountWalletViewModel
import app.mapping5.toViewCurrentWeather
import app.util2.Resource
import app.util2.mapNotNull

class AccountWalletSync(private val viewModel: AccountWalletViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.shippingAddresses.postValue(Resource.loading())
        val response = viewModel.authStorage.loadSummaryList()
        // toViewCurrentWeather always gets false here, while ShippingAddressesLoader passes its
        // own flag.
        val mapped = response.mapNotNull { it.toViewCurrentWeather(false) }
        viewModel.shippingAddresses.postValue(mapped)
    }
}
