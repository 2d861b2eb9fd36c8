/*
 * Collects the dish's channel summary flow with a ChannelScanCollector that shares this model and
 * scope. It suspends while that flow is collected and returns at once when model.albeVo is null.
 */
package app.albevo

import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import kotlinx.coroutines.CoroutineScope
import logging.Logger2

/**
 * ChannelScanLambda collects the dish's channel summary data with a ChannelScanCollector
 * */
class ChannelScanLambda(private val model: AlbevoHomeViewModel, val scope: CoroutineScope) {

    suspend operator fun invoke() {
        Logger2.logger.log("Channel Scan called")
        val dish = model.albeVo ?: return
        val flow = dish.channelSummaryData
        flow.collect(ChannelScanCollector(model, scope))
    }



}
