/*
 * Loads all accounts through authStorage into paymentProfiles, setting a loading state before the
 * call and the mapped view result once it returns.
 */
package app.celldata

import app.mapping5.toViewConditions
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import app.util2.Resource
import app.util2.ResourceUtils

suspend fun SyleNoViewModel.loadPlans() {
    paymentProfiles.value = Resource.loading()
    val response = authStorage.loadAllAccounts()
    paymentProfiles.value = ResourceUtils.mapNotNull(response) { domain -> domain.toViewConditions(false) }
}
