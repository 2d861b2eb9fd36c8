package dorteto

import androidx.lifecycle.Observer
import app.dorteto.DorteToStatusHandler
import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** The parent hub's setup check: a finished setup reads the sensor's settings, a failed one checks the subscription. */
class HubSetupResultObserver(private val fragment: DorteToFragment) : Observer<OnceValue<ConnectionState?>?> {
    override fun onChanged(value: OnceValue<ConnectionState?>?) {
        val state = value?.consume() ?: return
        DorteToStatusHandler(fragment)(OnceValue(state))
    }
}
