/*
 * Sends reportIssue for the selected property and this device, then reports the outcome as a
 * view-model event: SilenceEvent on status 204, RefreshEvent otherwise.
 */
package com.pelrotix.halo.domain.sytavik

class DeleteSensorCoroutine(
    private val viewModel: SytaVikViewModel,
    private val deviceId: String
) {
    suspend fun run() {
        // Requires a selected property; the !! throws when none is set, before any request is
        // sent.
        viewModel.dataSource.reportIssue(
            viewModel.preferencesStorage.getSelectedPropertyId()!!,
            deviceId
        ).apply {
            // 204 No Content marks success
            if (this.responseCode == 204) {
                viewModel.eventChannel.send(SytaVikViewModel.WaterLeakEvent.SilenceEvent)
            } else {
                viewModel.eventChannel.send(SytaVikViewModel.WaterLeakEvent.RefreshEvent)
            }
        }
    }
}
