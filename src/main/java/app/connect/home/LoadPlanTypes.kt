/*
 * Fetches SIM plans through the repository cache, maps them to domain models and posts them to
 * notifications. It then checks the first plan's ICCID or posts null data usage, and cancels the
 * caller's scope.
 */
package app.connect.home

import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.mapping5.toDomainModel
import subscriptions.TreasuryQuery

//    loads the SIM plans, publishes them and checks the first ICCID:
    suspend fun ConnectHomeViewModel.loadPlanTypes(cacheName: String, scope: CoroutineScope) {
        val query = TreasuryQuery().apply {
            fields += "plan.type.provider,"
        }
        val result = simRepository.loadWithCache(query, cacheName)
        try {
            val collection = result.data?.data?.map { it.toDomainModel() }
            // A non-200 response posts null usage and skips notifications.
            if (result.responseCode == 200) {
                notifications.postValue(collection)
                if (collection != null) {
                    // An empty list throws IndexOutOfBoundsException here; the catch posts null
                    // usage and still cancels the scope.
                    checkIccid(collection[0].iccid, false)
                } else {
                    dataUsage.postValue(null)
                }
            } else {
                dataUsage.postValue(null)
            }
            scope.cancel()
        } catch (e: IndexOutOfBoundsException) {
            dataUsage.postValue(null)
            scope.cancel()
        }
    }
