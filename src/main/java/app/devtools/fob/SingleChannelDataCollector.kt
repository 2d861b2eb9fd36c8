/*
 * Logs each channel summary list from the held AlbeVo, whole and unfiltered, and publishes nothing
 * to the view model.
 */
package app.devtools.fob

import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class SingleChannelDataCollector(private val model: AlbevoDemoViewModel) {
    suspend fun collect() {
        model.albeVo?.channelSummaryData?.collect(LogEmitter)
    }

    /**
     * A single object serves every collection because logging needs no view model or other state.
     */
    private object LogEmitter : FlowCollector<List<ChannelDataEntry>> {
        override suspend fun emit(value: List<ChannelDataEntry>) {
            Logger2.instance.log("Single Channel Data: $value");
        }
    }

}
