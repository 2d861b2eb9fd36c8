package dorteto

import androidx.lifecycle.Observer
import app.dorteto.BluetoothDataHandler
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** The sensors the parent hub advertises: each reading goes to the page, which keeps its own sensor's. */
class HubDevicesObserver(private val fragment: DorteToFragment) : Observer<List<BluetoothData>> {
    override fun onChanged(value: List<BluetoothData>) = value.forEach(BluetoothDataHandler(fragment))
}
