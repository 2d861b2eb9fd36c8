package dorteto

import androidx.lifecycle.Observer
import app.dorteto.BluetoothDataHandler
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** A reading the parent hub passes on; the page keeps its own sensor's. */
class HubSensorObserver(private val fragment: DorteToFragment) : Observer<BluetoothData?> {
    override fun onChanged(value: BluetoothData?) {
        value?.let(BluetoothDataHandler(fragment))
    }
}
