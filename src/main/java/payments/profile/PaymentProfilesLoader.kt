/*
 * Loads payment profiles, maps them with the caller's isDefault flag and publishes them on
 * paymentProfiles after a loading state. When the loaded list has no default, a separate IO
 * coroutine in viewModelScope saves the first profile as default through loadBudgetItem. On
 * success it rewrites the posted list to match; on error it posts the message to statusMessage.
 */
package payments.profile

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.settings.wallet.PaymentProfilesListViewModel
import kotlinx.coroutines.launch
import app.mapping5.toViewConditions
import app.util2.LoadState
import app.util2.Resource
import app.util2.mapNotNull

class PaymentProfilesLoader(
    private val viewModel: PaymentProfilesListViewModel,
    private val isDefault: Boolean?
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.paymentProfiles.postValue(Resource.loading())
        val response = viewModel.authStorage.loadAllAccounts()
        val mapped = response.mapNotNull { it.toViewConditions(isDefault) }
        val list = mapped.data?.data
        // Empty or missing data skips the default check and goes straight to publishing.
        if (!list.isNullOrEmpty()) {
            val defaultProfile = list.firstOrNull { it.isDefault }
            // No default profile: make the first one the default
            if (defaultProfile == null) {
                val newDefaultProfile = list.firstOrNull()
                if (newDefaultProfile != null) {
                    // launch returns at once, so the mapped list below is posted without waiting
                    // for the save, and the job runs on the view model's scope rather than the
                    // scope passed in.
                    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                        val saved = viewModel.authStorage.loadBudgetItem(newDefaultProfile.id)
                        when (saved.status) {
                            LoadState.SUCCESS -> {
                                val currentList = viewModel.paymentProfiles.value
                                if (currentList != null) {
                                    // Example: with A and B loaded and A chosen, A's copy gets
                                    // isDefault true and B's gets false, so exactly one default
                                    // remains.
                                    val updated = currentList.mapNotNull {
                                        it.copy(isDefault = it.id == newDefaultProfile.id)
                                    }
                                    viewModel.paymentProfiles.postValue(updated)
                                }
                            }
                            LoadState.ERROR -> {
                                viewModel.statusMessage.postValue(saved.message)
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
        viewModel.paymentProfiles.postValue(mapped)
    }
}
