package app.fensario.coroutines

import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

internal class IduStatusCollector(private val viewModel: FensarioHomeViewModel) {

    /**
     * Returns at once if fensario or iduStatus is null; otherwise suspends until collection ends or
     * is cancelled.
     */
    internal suspend fun run() {
        viewModel.fensario
            ?.iduStatus
            ?.collect(IduStatusEmitter(viewModel))
    }

    internal class IduStatusEmitter(
        private val viewModel: FensarioHomeViewModel
    ): FlowCollector<Int?> {

        override suspend fun emit(value: Int?) {
            Logger2.instance.log("IDU Status: $value")
            viewModel.signalLiveData.postValue(value)
        }
    }
}
