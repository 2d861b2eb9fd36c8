/*
 * Starts an over-the-air update on the view model's fensario and turns each reported result into
 * view model state. The state and any error go out as one-shot values, while the updating flag and
 * the version or progress figures follow the reported state. Does nothing when fensario is null.
 */
package app.fensario.coroutines

import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.domain.fensario.FensarioUpdateViewModel
import app.notifications.OnceValue
import logging.Logger2

class StartOtaUpdateAction(private val viewModel: FensarioUpdateViewModel) {

    suspend fun run() {
        viewModel.fensario?.startOtaUpdate { result ->
            Logger2.instance.log("$result")
            val state = result.state
            // This sets value rather than calling postValue, so the callback has to run on the
            // main thread.
            viewModel.updateStateLiveData.value = OnceValue(state)

            // An error is reported first; the state handling below may still override the updating flag
            result.error?.let {
                viewModel.errorLiveData.value = OnceValue(it)
                viewModel.updating = false
            }

            when (state) {
                OTAUpdateState.DOWNLOADING -> {
                    viewModel.updating = true
                    // Download progress goes to versionLiveData, while install progress goes to
                    // progressLiveData.
                    result.progress?.let { viewModel.versionLiveData.value = it.toInt() }
                }
                OTAUpdateState.INSTALLING -> result.progress?.let { viewModel.progressLiveData.value = it.toInt() }
                OTAUpdateState.DEVICE_UPDATED -> viewModel.updating = false
                else -> {}
            }
        }
    }
}
