/*
 * Calls devices.reportIssue with the selected property id and lockId, and posts the outcome to
 * serialNumberLive as a string.
 */
package app.lock2

import com.pelrotix.halo.domain.lock.LockHomeViewModel

class FetchLockStatus(
    private val viewModel: LockHomeViewModel,
    private val lockId: String
) {

    suspend operator fun invoke() {
        // The !! throws when no property id is stored, before any request is sent.
        val serialNumber = viewModel.preferencesStorage.getSelectedPropertyId()!!
        val result = viewModel.devices.reportIssue(serialNumber, lockId)
        // Only 204 counts as success; any other code posts the result message, or "failure" when
        // it is null.
        if (result.responseCode != 204) {
            result.message?.let { viewModel.serialNumberLive.postValue(it) } ?: run {
                viewModel.serialNumberLive.postValue("failure")
            }
        } else {
            viewModel.serialNumberLive.postValue("success")
        }
    }
}
