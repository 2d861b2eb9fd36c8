/*
 * Requests a tax estimate for one plan shipped to a given address and posts the outcome to
 * balance. The address becomes the destination, the origin is TaxEstimateRequest's default, and
 * the plan's amount and model number form the single item. On success only the total tax is
 * posted; any other status posts an error with no data.
 */
package app.celldata

import app.billing.TaxEstimateRequest
import app.billing.TaxEstimateRequest.TaxAddress
import app.billing.TaxEstimateRequest.TaxItem
import app.billing3.Plan
import app.billing3.ShippingAddress
import com.pelrotix.halo.domain.settings.weldebex.SyleNoViewModel
import app.util2.LoadState
import app.util2.Resource

suspend fun SyleNoViewModel.saveApnSettings(settings: Plan, apnInfo: ShippingAddress) {
    balance.postValue(Resource.loading())
    val address = apnInfo.details
    // A null details object, or any missing field, becomes an empty string, so the request is
    // still built and sent.
    val fromAddress =
        TaxAddress(address?.address ?: "", address?.city ?: "", address?.state ?: "", address?.postalCode ?: "", address?.country ?: "")
    val request = TaxEstimateRequest(
        addressFrom = TaxEstimateRequest.DEFAULT_ADDRESS_FROM,
        addressTo = fromAddress,
        items = listOf(
            TaxItem(
                amount = settings.amount.toString(),
                code = settings.modelNumber
            )
        )
    )
    val resource = authStorage.loadBudgets(request)
    val message = resource.message
    val code = resource.responseCode
    when (resource.status) {
        LoadState.SUCCESS -> {
            val taxEstimateDomain = resource.data
            balance.postValue(Resource(
                LoadState.SUCCESS,
                taxEstimateDomain?.totalTax,
                message,
                code
            ))
        }
        else -> balance.postValue(Resource(LoadState.ERROR, null, message, code))
    }
}
