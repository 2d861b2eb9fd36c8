/*
 * Checks whether the hub reports an available OTA update and, if so, fetches its details on the IO
 * dispatcher; otherwise marks isUpdating false.
 */
package ota

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.device.ota.UpdateDeviceViewModel
import kotlinx.coroutines.launch

class CheckOtaUpdateCoroutine(
        private val viewModel: UpdateDeviceViewModel
) {
    suspend operator fun invoke() {
        // A null hub counts as no update.
        if (viewModel.hub?.isOtaUpdateAvailable() == true) {
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                FetchOtaDetailsCoroutine(viewModel)()
            }
        } else {
            viewModel.isUpdating.postValue(false)
        }
    }
}
