/*
 * Fetches category details for an ID and posts the plan's remaining data to progress, or null on a
 * non-200 response; when animate is true it also posts success to saving, then cancels the calling
 * scope.
 */
package app.wfr.home

import app.domain.IccidDetailsDomain
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun CoroutineScope.fetchSignalStrengthCoroutine(
    model: WFRHomeViewModel,
    mac: String,
    animate: Boolean
) {
    val subDetails = model.wifiService.loadCategories(mac, true)
    if (subDetails.responseCode != null && subDetails.responseCode == 200) {
        if (animate) {
            model.saving.postValue(true)
        }
        val domain = subDetails.data as IccidDetailsDomain?
        model.progress.postValue(domain?.planDetails?.dataRemaining)
    } else {
        if (animate) {
            model.saving.postValue(false)
        }
        model.progress.postValue(null)
    }
    cancel()
}
