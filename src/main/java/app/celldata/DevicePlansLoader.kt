package app.celldata

import app.mapping5.toViewTimelineGroup
import app.subscriptions.QueryBuilder
import app.util2.LoadState
import app.util2.Resource
import app.util2.ResourceUtils
import com.pelrotix.halo.domain.settings.weldebex.WeldeBexViewModel
import kotlinx.coroutines.CoroutineScope

class DevicePlansLoader(
    private val viewModel: WeldeBexViewModel,
    private val deviceId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {

    /** The load as the screen's coroutine block; the constructor's last argument is the unused continuation slot of the callers' job form. */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        viewModel.selectedPlan.postValue(Resource.loading())

        val query = QueryBuilder()
        query.append(query.query + "devicePlans.plan.type,")

        val response = viewModel.settingsStorage.loadStatement(deviceId, query)
        val mapped = ResourceUtils.mapPresent(response) { device ->
            device.toViewTimelineGroup("")
        }

        // Plans are patched in place, one loadCategories call per plan in turn, so planError ends
        // holding only the last plan's type name.
        mapped.data?.devicePlans?.forEach { item ->
            val result = viewModel.settingsStorage.loadCategories(item.iccid, true)
            val details = result.data

            // A failed or empty lookup reports 0.0 remaining.
            item.dataRemaining = details?.planDetails?.dataRemaining ?: 0.0

            viewModel.planError.postValue(
                Resource(LoadState.SUCCESS, details?.planType?.name ?: "", null, null))
        }

        // Published after the loop so observers see the patched values.
        viewModel.selectedPlan.postValue(mapped)
    }
}
