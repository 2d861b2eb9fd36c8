package app.albevo

import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel

/**
 * PowerAverageLambda Initializes PowerAverageCollector to collect average power data
 * */
class PowerAverageLambda(private val model: AlbevoHomeViewModel) {

    suspend operator fun invoke() {
        val dish = model.albeVo ?: return
        val flow = dish.channelSummaryData
        // Each call builds a new collector, so the power sum and count start from zero.
        flow.collect(PowerAverageCollector(model))
    }


}
