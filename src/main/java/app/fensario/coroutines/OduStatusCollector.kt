/*
 * Forwards each ODUStatus from the fensario's oduStatus flow into oduStatusLiveData and logs the
 * oduStatus field of non-null values. run keeps the calling coroutine suspended for as long as
 * collection lasts.
 */
package app.fensario.coroutines

import com.pelrotix.WDAL.devices.fensario.types.ODUStatus
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

internal class OduStatusCollector(private val viewModel: FensarioHomeViewModel) {

    /**
     * Does nothing when fensario or oduStatus is null; otherwise suspends while collecting.
     */
    internal suspend fun run() {
        viewModel.fensario
            ?.oduStatus
            ?.collect(OduStatusEmitter(viewModel))
    }

    internal class OduStatusEmitter(
        private val viewModel: FensarioHomeViewModel
    ): FlowCollector<ODUStatus?> {
        override suspend fun emit(value: ODUStatus?) {
            // A null emission is not logged, but it is still posted below, so observers also
            // receive nulls.
            value?.let { Logger2.instance.log("${it.oduStatus}") }
            viewModel.oduStatusLiveData.postValue(value)
        }

    }
}
