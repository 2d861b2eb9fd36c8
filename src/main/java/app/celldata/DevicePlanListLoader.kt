/*
 * Loads the current user's device plans into the view model's plans value after first posting a
 * loading state. It fetches an account summary for the profile's device id with plan types
 * included. Then, plan by plan, it fetches the device variant to get a name and wraps each plan as
 * a TreasuryDevicePlan.
 */
package app.celldata

import app.billing3.TreasuryDevicePlan
import app.mapping5.toViewTimelineGroup
import app.subscriptions.QueryBuilder
import app.util2.Resource
import com.pelrotix.halo.domain.settings.weldebex.WeldeBexViewModel

class DevicePlanListLoader(
    private val viewModel: WeldeBexViewModel
) {

    suspend fun load() {
        viewModel.plans.postValue(Resource.loading())


        val currentDevice = viewModel.authStorage.getUserProfile()
        // This throws before any request if the current device has no id, leaving plans in
        // loading.
        val deviceId = currentDevice.id!!
        val query = QueryBuilder()
        query.append(query.query + "device.devicePlans.plan.type,")

        val response = viewModel.settingsStorage.loadAccountSummary(query, deviceId)

        val devicePlans = response.data?.data?.map { plan ->
            // Look up the device variant only when the plan's device has an identifier
            val deviceResponse = plan.device?.identifier?.let { id ->
                val variantQuery = viewModel.plansRepository.qrCodeService.getQrCode(
                    id, "variant.device,"
                )
                viewModel.plansRepository.requestHandler.fetch(variantQuery, true)
            }

            // A plan without a device identifier, or whose variant response has no device name,
            // gets an empty name.
            val deviceName = deviceResponse?.data?.variant?.device?.name ?: ""

            TreasuryDevicePlan(
                plan.id,
                plan.isOwner,
                plan.device?.toViewTimelineGroup(deviceName)
            )
        }

        // Status, message and code come from the summary response alone, not from the variant
        // lookups.
        viewModel.plans.postValue(
            Resource(response.status, devicePlans, response.message, response.responseCode))
    }
}
