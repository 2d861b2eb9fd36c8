package app.celldata

import app.billing.PlanQuery
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import app.util2.LoadState
import app.util2.Resource

suspend fun SyleNoViewModel.checkStatus(planId: Int) {
    isLoading.value = Resource.loading()
    val call = authStorage.treasuryService.validateCellularDataDiscount(PlanQuery(planId))
    val resource = authStorage.remoteSource.execute(call, true)
    // resource.status is never read here. Only responseCode decides, so an ERROR status with any
    // other code still yields SUCCESS.
    val message = resource.message
    val code = resource.responseCode
    // Only a 412 response counts as a failed check; every other outcome is a success.
    when (code) {
        412 -> isLoading.value = Resource(LoadState.ERROR, false, message, code)
        else -> isLoading.value = Resource(LoadState.SUCCESS, true, message, code)
    }
}
