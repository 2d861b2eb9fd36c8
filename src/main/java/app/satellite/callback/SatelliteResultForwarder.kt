/*
 * Bridges a schedule listener to a search callback. Each ScheduleItem becomes a Contact, and the
 * response info is repackaged as a Refreshable that goes to the callback with the list. A failure
 * forwards the exception unchanged.
 */
package app.satellite.callback

import app.schedule.BaseResponseInfo
import app.schedule.ScheduleListener
import app.search.model.Contact
import geocoding.ScheduleItem
import request.RequestOptionsMapper
import search.engine.Refreshable
import search.engine.SearchCallback

class SatelliteResultForwarder(private val callback: SearchCallback<Contact>) : ScheduleListener {

    override fun onResult(result: List<ScheduleItem>, responseInfo: BaseResponseInfo) {
        // mapTo fills a list presized to the input, keeping the items in order.
        val resultList = result.mapTo(ArrayList(result.size)) {
            Contact(it)
        }

        // The request options are converted by RequestOptionsMapper before they go into the
        // Refreshable with the core response and reproducible flag.
        val refreshable =  Refreshable(
            RequestOptionsMapper.map(responseInfo.requestOptions),
            responseInfo.coreSearchResponse,
            responseInfo.reproducible
        )

        callback.onResults(resultList, refreshable)
    }

    override fun onFailure(exception: Exception) {
        callback.onError(exception)
    }
}
