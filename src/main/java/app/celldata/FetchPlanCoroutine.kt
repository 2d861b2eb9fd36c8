package app.celldata

import app.billing.PlanQuery
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import app.util2.LoadState
import app.util2.Resource
import kotlinx.coroutines.CoroutineScope

/**
 * planId is wrapped in the query, while shippingId goes to loadInvoices as its own argument.
 */
suspend fun SyleNoViewModel.fetchPlan(planId: Int, shippingId: String) {
    selectedPlan.postValue(Resource.loading())
    val query = PlanQuery(planId)
    val resource = authStorage.loadInvoices(shippingId, query)
    val message = resource.message
    val code = resource.responseCode
    // Only SUCCESS keeps the data. Every other status is reported as ERROR with null data.
    when (resource.status) {
        LoadState.SUCCESS -> {
            val couponCodeDomain = resource.data
            selectedPlan.postValue(Resource(
                LoadState.SUCCESS,
                couponCodeDomain,
                message,
                code
            ))
        }
        else -> selectedPlan.postValue(Resource(LoadState.ERROR, null, message, code))
    }
}

/**
 * The coupon check of plan [planId] with [couponCode] as a coroutine block; the last argument is
 * the unused continuation slot of the callers' job form.
 */
class FetchPlanCoroutine(
    private val viewModel: SyleNoViewModel,
    private val planId: Int,
    private val couponCode: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchPlan(planId, couponCode)
}
