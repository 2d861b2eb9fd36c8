/*
 * Copies the hub's available OTA update into the view model fields that StartOtaUpdateCoroutine
 * sends, then marks isUpdating true.
 */
package ota

import com.pelrotix.halo.domain.device.ota.UpdateDeviceViewModel

class FetchOtaDetailsCoroutine(
        private val viewModel: UpdateDeviceViewModel
) {
    suspend operator fun invoke() {
        val result = viewModel.hub?.getAvailableOtaUpdate()
        result?.let { viewModel.deviceId = it.updateName.toString() }
        result?.let { viewModel.firmwareVersion = it.versionName.toString() }
        result?.let { viewModel.targetHardware = it.targetHardware!! }
        // Posted even when no hub or update was found.
        viewModel.isUpdating.postValue(true)
    }
}
