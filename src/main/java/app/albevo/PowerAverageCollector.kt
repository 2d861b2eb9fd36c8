/*
 * Averages the power readings for the selected scan channel and sets the average on
 * scanProgressLiveData. The sum and count persist across emitted batches, so one average can span
 * several batches. Null entries are skipped, and any exception is logged.
 */
package app.albevo

import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

/**
 * PowerAverageCollector collects the power average of the selected channel
 * */
class PowerAverageCollector(
    private val model:
            AlbevoHomeViewModel
) : FlowCollector<List<ChannelDataEntry?>> {

    private var powerCount = 0
    private var powerSum = 0

    override suspend fun emit(value: List<ChannelDataEntry?>) {

        if (value.isEmpty()) return
        // Raw Channel Data

        try {
            for (entry in value) {
                if (entry == null) continue
                // When selectedScanData or its rfChannel is null, the target channel becomes 0.
                if (entry!!.channel == (model.selectedScanData?.rfChannel?.toInt() ?: 0)) {
                    // Six matching readings are summed, and the seventh only triggers publishing
                    // without being added. For example, a sum of 65 publishes 65 / 6 = 10 by
                    // integer division, and then both counters reset.
                    if (powerCount < 6) {

                        // sums up power values until six have been collected
                        powerSum += entry.power
                        powerCount++
                    } else {
                        // Average power
                        model.scanProgressLiveData.value = (powerSum / powerCount)
                        Logger2.logger.log("Single Channel Data: " + powerSum / powerCount)

                        powerSum = 0
                        powerCount = 0
                    }
                }


            }
        }catch(e : Exception) {
            Logger2.logger.log("Single Channel Data error: " + e)
        }


    }
}
