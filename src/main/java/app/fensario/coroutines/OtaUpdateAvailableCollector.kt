/*
 * Mirrors the fensario's otaUpdateAvailable flow into loadingLiveData. run collects until the flow
 * completes or the coroutine is cancelled, and each Boolean is posted unchanged.
 */
package app.fensario.coroutines

import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class OtaUpdateAvailableCollector(
    private val viewModel: FensarioHomeViewModel
) {

    /**
     * Returns without collecting when fensario or otaUpdateAvailable is null.
     */
    internal suspend fun run() {
        viewModel
            .fensario
            ?.otaUpdateAvailable
            ?.collect(OtaUpdateAvailableEmitter(viewModel))
    }

    private class OtaUpdateAvailableEmitter(private val viewModel: FensarioHomeViewModel):
        FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // postValue hands the value over to the main thread, so emit may run on any
            // dispatcher; several quick emissions can merge into only the latest one.
            viewModel.loadingLiveData.postValue(value)
        }
    }
}
