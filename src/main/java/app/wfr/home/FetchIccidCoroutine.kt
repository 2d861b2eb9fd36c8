/*
 * Loads the subscription details for a MAC address through the wifi service cache and posts the
 * first entry, mapped to an ICCID, to the model's state. When that ICCID exists, it starts a
 * signal-strength fetch in the view model's scope. Every other outcome, such as a non-200
 * response, no ICCID or an empty list, clears progress. Each path then cancels the calling scope.
 */
package app.wfr.home

import androidx.lifecycle.viewModelScope
import app.billing3.ICCID
import app.mapping5.toDomainModel
import app.model.page.DataListWrapper
import app.subscriptions.SubscriptionQuery
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

suspend fun CoroutineScope.fetchIccidCoroutine(
    model: WFRHomeViewModel,
    mac: String
) {
    val subQuery =
        SubscriptionQuery().apply {
            fields += "plan,"
        }
    // The response is read through its nullable data wrapper and its responseCode, so a missing
    // body or a non-200 code is handled below rather than thrown.
    var subDetails = model.wifiService.loadWithCache(subQuery, mac)
    try {
        val wrapper = subDetails.data
        // An empty list throws IndexOutOfBoundsException, handled below
        val data: ICCID? =
            if (wrapper != null &&
                wrapper.data != null &&
                wrapper.data[0] != null
            ) {
                wrapper.data[0].toDomainModel()
            } else {
                null
            }
        // Only a 200 code posts data to stateLiveData; data may still be null there, and that null
        // is posted too.
        if (subDetails.responseCode != null && subDetails.responseCode == 200) {
            model.stateLiveData.postValue(data)
            data?.let { iccid ->
                model.viewModelScope.launch(model.dispatchers.getAssets()) {
                    // The ICCID string fills the mac parameter of the fetch, and false turns off
                    // its saving updates.
                    fetchSignalStrengthCoroutine(
                        model,
                        iccid.iccid,
                        false
                    )
                }
            } ?: run {
                model.progress.postValue(null)
            }
            // The launched fetch runs in viewModelScope, so cancelling this scope does not stop
            // it.
            cancel()
        } else {
            model.progress.postValue(null)
            cancel()
        }
    } catch (e: IndexOutOfBoundsException) {
        model.progress.postValue(null)
        cancel()
    }
}

/** [fetchIccidCoroutine] as a launch block. */
fun FetchIccidCoroutine(model: WFRHomeViewModel, mac: String): suspend CoroutineScope.() -> Unit =
    { fetchIccidCoroutine(model, mac) }
