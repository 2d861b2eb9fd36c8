package app.wfr.home

import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkTypes
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel

suspend fun changeNetworkCoroutine(
    model: WFRHomeViewModel,
    ssid: String,
    wifiPassword: String?
) {
    // Does nothing when no device is connected.
    model.wfr?.let { wfr ->
        if (wfr.changeNetwork(
                model.defaultPassword,
                WFRNetworkTypes.private2ghz,
                ssid = ssid,
                key = wifiPassword
            ) is Result.Failure
        ) {
            // Only a failed network change re-enables Wi-Fi; success leaves wifiEnabled unchanged.
            model.wifiEnabled.postValue(true)
        }
    }
}
