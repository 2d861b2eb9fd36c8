/*
 * Reports an issue for the unit under the selected property and posts "success" on a 204 reply,
 * else the server message or "failure".
 */
package app.wfr.home

import com.pelrotix.halo.domain.wfr.WFRHomeViewModel

suspend fun WFRHomeViewModel.requestAndReportResult(wfrId: String) {
    val cachedAccountID = preferencesStorage.getSelectedPropertyId()!!
    val rootResponse = repository.reportIssue(cachedAccountID, wfrId)

    if (rootResponse.responseCode == 204) {
        serialNumberLiveData.postValue("success")
    } else {
        serialNumberLiveData.postValue(rootResponse.message ?: "failure")
    }
}
