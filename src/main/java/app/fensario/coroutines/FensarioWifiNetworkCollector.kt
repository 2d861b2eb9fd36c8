/*
 * Collects the device's network state flow and posts every state to the view model's networkState.
 * On Connected it sets the setup step to Connected and stores a WifiScanRecord as savedNetwork.
 * That record takes the ssid and security from the given configuration and the signal from the
 * current network. It then posts the configuration and the record.
 */
package app.fensario.coroutines

import com.pelrotix.WDAL.devices.fensario.types.APConfiguration
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkState
import com.pelrotix.halo.domain.fensario.FensarioWifiViewModel
import symeza.SetupStep
import logging.Logger2

suspend fun FensarioWifiViewModel.fensarioWifiNetworkCollector (configuration: APConfiguration) {
    // Nothing is collected when fensario or its networkState is null; otherwise this suspends while
    // the flow emits.
    fensario?.let {
        it.networkState?.collect { networkState ->
            Logger2.instance.log("Network State: $networkState")
            // The explicit this is required because the lambda parameter networkState shadows the
            // view model property of the same name.
            this.networkState.postValue(networkState)
            when (networkState) {
                FensarioNetworkState.Connected -> {
                    state.postValue(SetupStep.Connected)

                    savedNetwork = WifiScanRecord(
                        configuration.ssid,
                        network.signal,
                        configuration.security
                    )

                    this.apConfiguration.postValue(configuration)
                    selectedNetwork.postValue(savedNetwork)
                }

                else -> {}
            }
        }
    }
}
