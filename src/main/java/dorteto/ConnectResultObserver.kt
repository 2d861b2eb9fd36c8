package dorteto

import androidx.lifecycle.Observer
import app.dorteto.DorteToNetworkStateHandler
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** The parent ConnecT's connection: connected loads the sensor's reading, otherwise the subscription is checked. */
class ConnectResultObserver(private val fragment: DorteToFragment) : Observer<NetworkConnectionState> {
    override fun onChanged(value: NetworkConnectionState) = DorteToNetworkStateHandler(fragment)(value)
}
