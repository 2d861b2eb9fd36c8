/*
 * Posts each received battery value to nameLive as a percent string, e.g. 85 becomes "85%".
 */
package app.lock2

import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class BatteryLevelCollector(private val viewModel: LockHomeViewModel) : FlowCollector<Int?> {

    override suspend fun emit(model: Int?) {
        model?.let {
            // Null and 0 post nothing, so nameLive keeps its previous value.
            if (model != 0) {
                viewModel.nameLive.postValue("$it%")
            }
        }
    }
}
