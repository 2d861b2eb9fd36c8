/*
 * Loads every account via authStorage.loadAllAccounts and publishes the mapped result on
 * paymentProfiles, posting a loading state first so observers see progress before data arrives.
 */
package payments.profile

import kotlinx.coroutines.CoroutineScope
import com.pelrotix.halo.domain.settings.wallet.AccountWalletViewModel
import app.mapping5.toViewConditions
import app.util2.Resource
import app.util2.mapNotNull

class AccountWalletLoader(private val viewModel: AccountWalletViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.paymentProfiles.postValue(Resource.loading())
        val response = viewModel.authStorage.loadAllAccounts()
        // toViewConditions always gets false here, while PaymentProfilesLoader passes its own
        // flag.
        val mapped = response.mapNotNull { it.toViewConditions(false) }
        viewModel.paymentProfiles.postValue(mapped)
    }
}
