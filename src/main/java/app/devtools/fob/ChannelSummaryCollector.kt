package app.devtools.fob

import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class ChannelSummaryCollector(private val model: AlbevoDemoViewModel) {
    suspend fun collect() {
        // Returns at once when no AlbeVo is held; otherwise suspends until the channel flow
        // completes.
        model.albeVo?.channelSummaryData?.collect(Emitter(model))
    }

    // Logs every channel, then publishes non-empty summaries.
    private class Emitter(private val model: AlbevoDemoViewModel) : FlowCollector<List<ChannelDataEntry>> {
        override suspend fun emit(value: List<ChannelDataEntry>) {
            for (channel in value) {
                Logger2.instance.log("Channel: ${channel.channel} Power: ${channel.power}");
            }
            // An empty list produces no log lines and is not published.
            if (value.isNotEmpty()) {
                model.channelEntries.postValue(value)
            }
        }

    }

}
