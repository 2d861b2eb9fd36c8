package app.fensario.coroutines

import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentAnglesCollector(private val viewModel: FensarioHomeViewModel) {

    /**
     * Skipped when fensario or currentAngles is null; otherwise suspends until the flow completes
     * or the caller is cancelled.
     */
    internal suspend fun run() {
        viewModel.fensario
            ?.currentAngles
            ?.collect(CurrentAnglesEmitter(viewModel))
    }

    internal class CurrentAnglesEmitter(private val viewModel: FensarioHomeViewModel): FlowCollector<CurrentAngles?> {
        override suspend fun emit(value: CurrentAngles?) {
            viewModel.currentAnglesLiveData.postValue(value)
            viewModel.currentAnglesTimeLiveData.postValue(System.currentTimeMillis())
        }
    }
}
