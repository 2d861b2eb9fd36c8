/*
 * Marks the setup step as WifiReceived and publishes the view model's defaultNetworks as the scan
 * results, without performing any scan.
 */
package voice

import com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel
import symeza.SetupStep
import logging.Logger2

suspend fun ScanWifiLambda(viewModel: HaloVoiceDataConnectionViewModel) {
    Logger2.log("ScanForWifiCommand")
    viewModel.connectionState.value = SetupStep.WifiReceived

    val networks = viewModel.defaultNetworks
    viewModel.scanResults.value = networks
}
