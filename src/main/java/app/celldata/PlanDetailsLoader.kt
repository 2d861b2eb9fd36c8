package app.celldata

import app.mapping5.toViewTimelineItem
import app.util2.Resource
import app.util2.ResourceUtils
import com.pelrotix.halo.domain.settings.weldebex.WeldeBexViewModel
import kotlinx.coroutines.CoroutineScope

class PlanDetailsLoader(
    private val viewModel: WeldeBexViewModel,
    private val deviceId: String,
    private val planId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {

    /** The update as the screen's coroutine block; the constructor's last argument is the unused continuation slot of the callers' job form. */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // Loading is published first so observers show progress until findPeriods returns.
        viewModel.activePlan.postValue(Resource.loading())

        val planResult = viewModel.settingsStorage.findPeriods(deviceId, planId)
        // A null plan stays null; 0.0 is passed because remaining data is never looked up here.
        viewModel.activePlan.postValue(ResourceUtils.map(planResult) { plan ->
            plan?.toViewTimelineItem(0.0)
        })
    }
}
