/*
 * Deletes one payment profile on the server and, on success, removes it from the list held in
 * paymentProfiles. If the chosen profile is the default, another non-default profile is first
 * passed to loadBudgetItem. A failed deletion posts its message to statusMessage instead.
 */
package payments.profile

import kotlinx.coroutines.CoroutineScope
import app.billing3.PaymentProfile
import com.pelrotix.halo.domain.settings.wallet.PaymentProfilesListViewModel
import app.util2.LoadState
import app.util2.filter

class PaymentProfileDefaultLoader(
    private val viewModel: PaymentProfilesListViewModel,
    private val selectedProfile: PaymentProfile
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Before removing the default profile, hand the default over to another one
        if (selectedProfile.isDefault) {
            // Reads the last value already posted, so a handover happens only once a list has
            // loaded and another profile exists; deletion goes ahead whatever loadBudgetItem
            // returns.
            val otherProfile = viewModel.paymentProfiles.value?.data?.data
                ?.firstOrNull { !it.isDefault }
            if (otherProfile != null) {
                viewModel.authStorage.loadBudgetItem(otherProfile.id)
            }
        }

        val response = viewModel.authStorage.treasuryService.deletePaymentProfile(selectedProfile.id)
        val result = viewModel.authStorage.remoteSource.executeSafely(response, true)
        when (result.status) {
            LoadState.SUCCESS -> {
                val current = viewModel.paymentProfiles.value
                if (current != null) {
                    // Filters the current list locally instead of reloading, so no second request
                    // is made.
                    viewModel.paymentProfiles.postValue(current.filter { it.id != selectedProfile.id })
                }
            }
            LoadState.ERROR -> {
                viewModel.statusMessage.postValue(result.message)
            }
            else -> Unit
        }
    }
}
