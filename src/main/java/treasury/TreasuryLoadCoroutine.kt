/*
 * Suspending extension that loads the cached treasury summary and reports through isLoading
 * whether usable data exists, posting a loading state first.
 */
package treasury

import app.subscriptions.SubscriptionRequest
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import app.util2.LoadState
import app.util2.Resource

suspend fun TreasuryViewModel.loadTreasury() {
    isLoading.postValue(Resource.loading())
    repository.loadCachedSummary(SubscriptionRequest())
        .let { resource ->
            if (resource.status == LoadState.SUCCESS && !resource.data?.data.isNullOrEmpty()) {
                isLoading.postValue(Resource(LoadState.SUCCESS, true, resource.message, resource.responseCode))
            } else {
                isLoading.postValue(Resource(LoadState.ERROR, false, resource.message, resource.responseCode))
            }
        }
}
