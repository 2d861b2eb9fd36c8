/*
 * Logs each batch of channel power readings from a flow, drops entries whose channel or power is
 * zero, and passes the rest to AlbevoHomeViewModel.applyChannelScan, but only while the model's
 * loading state is true. Once model.scanStopped is set, each batch instead cancels the scope
 * passed in. An exception in any batch is logged and that batch is skipped.
 */
package app.albevo

import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class ChannelScanCollector(private val model: AlbevoHomeViewModel, val scope: CoroutineScope) :
    FlowCollector<List<ChannelDataEntry?>> {
    override suspend fun emit(value: List<ChannelDataEntry?>) {
        // Raw Channel Data
        try {
            if (model.scanStopped) { // manually cancel coroutine
                scope.cancel()
                return
            }
                for (entry in value) {
                    // A null entry makes the !! throw here, so the catch below drops the whole
                    // batch.
                    Logger2.logger.log("Channel: ${entry!!.channel} Power: ${entry!!.power}")
                }

                // if array is empty, return
                if(value.isEmpty()) return

                // Clean up data, removes empty buckets
                val cleanedData: MutableList<ChannelDataEntry> = mutableListOf<ChannelDataEntry>()
                // For example, entries (channel 5, power 12), (0, 9) and (7, 0) leave only channel
                // 5.
                for (entry in value) {
                    // remove the empty one
                    if(entry!!.channel== 0 || entry!!.power ==0) continue
                    cleanedData.add(entry)
                }
                if(model.loadingState.value) {
                    AlbevoHomeViewModel.applyChannelScan(model, ArrayList(cleanedData))
                }
            return
        }catch(e : Exception) {
            Logger2.logger.log("Channel scan batch not applied: ${e}")
        }


    }
}
