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
        wfr.changeNetwork(
                model.defaultPassword,
                WFRNetworkTypes.private2ghz,
                ssid = ssid,
                key = wifiPassword
            )
        // Success or failure, the change has ended: the settings page closes its dialog and goes back to the ranger's page.
            model.wifiEnabled.postValue(true)
    }
}
