package app.celldata

import app.mapping5.toViewTimelineItem
import app.util2.Resource
import app.util2.ResourceUtils
import com.pelrotix.halo.domain.settings.weldebex.WeldeBexViewModel

class PlanDetailsLoader(
    private val viewModel: WeldeBexViewModel,
    private val deviceId: String,
    private val planId: String
) {

    suspend fun load() {
        // Loading is published first so observers show progress until findPeriods returns.
        viewModel._activePlan.value = Resource.loading()

        val planResult = viewModel.settingsStorage.findPeriods(deviceId, planId)
        // A null plan stays null; 0.0 is passed because remaining data is never looked up here.
        viewModel._activePlan.value = ResourceUtils.map(planResult) { plan ->
            plan?.toViewTimelineItem(0.0)
        }
    }
}
