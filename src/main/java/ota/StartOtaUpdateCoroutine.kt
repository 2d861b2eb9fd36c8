/*
 * Starts the hub's OTA update using the deviceId, firmwareVersion and targetHardware held by the
 * view model, then forwards each reported snapshot to the view model's observable fields; with no
 * hub nothing starts.
 */
package ota

import com.pelrotix.halo.domain.device.ota.UpdateDeviceViewModel
import app.notifications.OnceValue
import logging.Logger2
import com.pelrotix.WDAL.ota.OTAUpdateState

class StartOtaUpdateCoroutine(
        private val viewModel: UpdateDeviceViewModel
) {
    operator fun invoke() {
        viewModel.hub?.startOtaUpdate(
                viewModel.deviceId,
                viewModel.firmwareVersion,
                viewModel.targetHardware,
                { snapShot ->
                    Logger2.log("OTA Snapshot = $snapShot")
                    // Every snapshot posts its state, wrapped in OnceValue, and any error the same
                    // way, before progress is routed.
                    viewModel.updateState.postValue(OnceValue(snapShot.state))
                    snapShot.error?.let {
                        viewModel.updateError.postValue(OnceValue(it))
                    }

                    // Progress goes to progress while downloading and to retryCount while
                    // installing, converted with toInt; other states post no progress.
                    when (snapShot.state) {
                        OTAUpdateState.DOWNLOADING -> {
                            snapShot.progress?.let {
                                viewModel.progress.postValue(it.toInt())
                            }
                        }
                        OTAUpdateState.INSTALLING -> {
                            snapShot.progress?.let {
                                viewModel.retryCount.postValue(it.toInt())
                            }
                        }
                        else -> Unit
                    }
                }
        )
    }
}
