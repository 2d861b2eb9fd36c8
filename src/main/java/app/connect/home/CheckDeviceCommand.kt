/*
 * Passes a command to reportIssue for the selected property and writes the outcome into
 * errorMessage.
 */
package app.connect.home

import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

suspend fun checkDeviceCommand(viewModel: ConnectHomeViewModel, command: String) {
    val response = viewModel.repository.reportIssue(
        viewModel.preferencesStorage.getSelectedPropertyId()!!,
        command
    )
    // Only 204 counts as success; any other code shows the response message, or "failure" when it
    // has none.
    when (response.responseCode) {
        204 -> {
            viewModel.errorMessage.value = "success"
        }
        else -> {
            viewModel.errorMessage.value = response.message ?: "failure"
        }
    }
}
